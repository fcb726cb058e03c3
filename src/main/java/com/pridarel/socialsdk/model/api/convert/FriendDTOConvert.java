/*
 * Stores a list of Friend.ListDTO in one string column as JSON text; greenDAO calls
 * convertToDatabaseValue on write and convertToEntityProperty on read.
 */
package com.pridarel.socialsdk.model.api.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridarel.socialsdk.model.api.Friend;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FriendDTOConvert implements PropertyConverter<List<Friend.ListDTO>, String> {

    @Override
    public List<Friend.ListDTO> convertToEntityProperty(String databaseValue) {
        // The TypeToken captures List<Friend.ListDTO> so each JSON element becomes a ListDTO
        // instead of an untyped map.
        return new Gson().fromJson(databaseValue,new TypeToken<List<Friend.ListDTO>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Friend.ListDTO> entityProperty) {
        return new Gson().toJson(entityProperty);
    }

}
