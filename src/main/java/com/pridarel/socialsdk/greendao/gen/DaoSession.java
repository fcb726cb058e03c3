/*
 * Gives one session its own FriendDao, built from the master's configuration with the requested
 * identity scope.
 */
package com.pridarel.socialsdk.greendao.gen;

import com.pridarel.socialsdk.model.api.Friend;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendDaoConfig;

    private final FriendDao friendDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope stays apart from the master and from other
        // sessions.
        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        friendDao = new FriendDao(friendDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find this DAO for Friend.
        registerDao(Friend.class, friendDao);
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

}
