/*
 * Stores a list of User.AppRoomsDTO in one string column by turning it into JSON with Gson and
 * back; greenDAO calls the two methods when it writes and reads the entity.
 */
package com.pridarel.socialsdk.model.api.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridarel.socialsdk.model.api.User;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AppRoomsDTOConvert implements PropertyConverter<List<User.AppRoomsDTO>, String> {
    @Override
    public List<User.AppRoomsDTO> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AppRoomsDTO objects rather than generic maps.
        return new Gson().fromJson(databaseValue,new TypeToken<List<User.AppRoomsDTO>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<User.AppRoomsDTO> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
