/*
 * Immutable uid, nick and state; toString leaves out the state.
 */
package cn.m4399.operate;

/**
 * Stand-in for the 4399 operate SDK's signed-in user: the fields SDKImp reads.
 */
public class User {
    private final String mUid;
    private final String mNick;
    private final String mState;

    public User(String uid, String nick, String state) {
        mUid = uid;
        mNick = nick;
        mState = state;
    }

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getState() {
        return mState;
    }

    @Override
    public String toString() {
        return "User[" + mUid + ", " + mNick + "]";
    }
}
