// Stand-in for the learning engine's observable database helper.
package cn.ayogame.algorithm;

import java.util.Observable;

public class SqljetDatabaseOpenHelper extends Observable {
    private static final SqljetDatabaseOpenHelper instance = new SqljetDatabaseOpenHelper();

    public static SqljetDatabaseOpenHelper getInstance() {
        return instance;
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
