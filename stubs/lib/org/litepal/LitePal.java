// Stand-in for LitePal: opens the SQLite database named in assets/litepal.xml and keeps one table per mapped class.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    /** A different application (a new app process, or a new test) gets its own database helper. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context && helper != null) {
            helper.close();
            helper = null;
        }
        context = app;
    }

    /** Opens the database on first use; tables are created, and columns added, for every mapped class. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String dbName = "litepal";
            int version = 1;
            final List<String> mappings = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                    if (ev != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        mappings.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (!dbName.endsWith(".db")) {
                dbName += ".db";
            }
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // A raised version does nothing beyond what onOpen does on every open: tables and
                // columns are only ever added. LitePal, on an upgrade, also drops the columns of
                // removed fields and the tables of classes no longer mapped.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    for (String name : mappings) {
                        try {
                            createOrExtendTable(db, Class.forName(name));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("mapped class not found: " + name, e);
                        }
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void createOrExtendTable(SQLiteDatabase db, Class<?> model) {
        String table = DataSupport.tableName(model);
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : DataSupport.columnFields(model)) {
                sql.append(", ").append(DataSupport.columnDefinition(f, true));
            }
            db.execSQL(sql.append(")").toString());
            return;
        }
        for (Field f : DataSupport.columnFields(model)) {
            if (!existing.contains(f.getName().toLowerCase())) {
                // SQLite cannot add a NOT NULL column without a default, so added columns stay nullable.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + DataSupport.columnDefinition(f, false));
            }
        }
    }
}
