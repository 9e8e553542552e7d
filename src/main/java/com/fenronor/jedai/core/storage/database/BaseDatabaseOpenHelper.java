package com.fenronor.jedai.core.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * SQLite helper of the SDK's databases: creates the schema from the statements the subclass gives
 * (tables first, then the rest such as indexes) and reports database errors to the subclass's logger.
 * Upgrades are the subclass's: the base only logs them.
 */
public abstract class BaseDatabaseOpenHelper extends SQLiteOpenHelper implements DatabaseHelper {
    private final String[] createStatements;
    private final String[] extraStatements;

    protected BaseDatabaseOpenHelper(@NonNull Context context, @NonNull String name,
                                     @Nullable SQLiteDatabase.CursorFactory factory, int version,
                                     @NonNull String[] createStatements, @NonNull String[] extraStatements) {
        super(context, name, factory, version);
        this.createStatements = createStatements;
        this.extraStatements = extraStatements;
    }

    @NonNull
    protected abstract JedAILogger getLogger();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : createStatements) db.execSQL(statement);
        for (String statement : extraStatements) db.execSQL(statement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        getLogger().info("Upgrading database " + getDatabaseName() + " from " + oldVersion + " to " + newVersion);
    }

    @NonNull
    @Override
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void handleError(Throwable throwable) {
        getLogger().error(throwable, "Database " + getDatabaseName() + " error");
    }

    @Override
    public SQLiteDatabase getWritableDatabaseSafe() {
        try {
            return getWritableDatabase();
        } catch (RuntimeException e) {
            handleError(e);
            return null;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabaseSafe() {
        try {
            return getReadableDatabase();
        } catch (RuntimeException e) {
            handleError(e);
            return null;
        }
    }

    @Override
    public boolean isAvailable() {
        SQLiteDatabase db = getWritableDatabaseSafe();
        return db != null && db.isOpen();
    }
}
