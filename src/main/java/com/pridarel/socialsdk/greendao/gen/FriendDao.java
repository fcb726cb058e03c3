/*
 * Maps Friend objects to and from FRIEND rows for greenDAO. Writes go through bindValues, which
 * fills statement parameters 1 to 3 in column order and turns the list into text with
 * listConverter. Reads go through readEntity, which takes the columns at offset, offset + 1 and
 * offset + 2 and turns the text back into a list. The text openid serves both as the key greenDAO
 * tracks and as the table's primary key.
 */
package com.pridarel.socialsdk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridarel.socialsdk.model.api.Friend;
import com.pridarel.socialsdk.model.api.convert.FriendDTOConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIEND": one row per logged-in user, keyed by openid, with the friend list
 * stored as JSON text through FriendDTOConvert. Written in greenDAO's generated style.
 */
public class FriendDao extends AbstractDao<Friend, String> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets in
         * readEntity; changing one means changing the others.
         */
        public final static Property Lastts = new Property(0, int.class, "lastts", false, "LASTTS");
        /**
         * The true flag marks openid as the primary key.
         */
        public final static Property Openid = new Property(1, String.class, "openid", true, "OPENID");
        public final static Property List = new Property(2, String.class, "list", false, "LIST");
    }

    private final FriendDTOConvert listConverter = new FriendDTOConvert();

    public FriendDao(DaoConfig config) {
        super(config);
    }

    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LASTTS is NOT NULL, and OPENID, as a NOT NULL primary key, rejects rows without an
        // openid.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND\" (" +
                "\"LASTTS\" INTEGER NOT NULL ," + // 0: lastts
                "\"OPENID\" TEXT PRIMARY KEY NOT NULL ," + // 1: openid
                "\"LIST\" TEXT);"); // 2: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Friend entity) {
        // Statements are reused, so clearing first makes a null openid or list bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes are 1-based, one more than each Property ordinal.
        stmt.bindLong(1, entity.getLastts());

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(2, openid);
        }

        List<Friend.ListDTO> list = entity.getList();
        if (list != null) {
            // Only a null list leaves the column NULL; any other list is stored as the converter's
            // text.
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Friend entity) {
        // Same binding as above, for the SQLiteStatement path.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLastts());

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(2, openid);
        }

        List<Friend.ListDTO> list = entity.getList();
        if (list != null) {
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, hence offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        // A NULL list column gives a null list, not an empty one.
        Friend entity = new Friend( //
                cursor.getInt(offset + 0), // lastts
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openid
                cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)) // list
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        entity.setLastts(cursor.getInt(offset + 0));
        entity.setOpenid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Refreshes an existing object in place with the same column mapping.
        entity.setList(cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final String updateKeyAfterInsert(Friend entity, long rowId) {
        // The rowId is ignored because the key is the text openid already set on the entity.
        return entity.getOpenid();
    }

    @Override
    public String getKey(Friend entity) {
        if (entity != null) {
            return entity.getOpenid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friend entity) {
        // An entity without an openid counts as not yet stored.
        return entity.getOpenid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
