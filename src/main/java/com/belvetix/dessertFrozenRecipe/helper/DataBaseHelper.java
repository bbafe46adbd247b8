/*
 * Manages a recipe SQLite database shipped in the app's assets: createDatabase copies it into the
 * app's database folder once, and later calls read and write the valentine table there. Each query
 * method reopens the file through the shared static connection before running, and builds
 * ItemDetails models from the four columns. getNextItemId and getPrevItemId step through ids in
 * ascending or descending order, optionally only among favourites. createDatabase must run first,
 * because openDatabase opens the fixed path read-write without creating the file.
 */
package com.belvetix.dessertFrozenRecipe.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvetix.dessertFrozenRecipe.interfaces.Extras;
import com.belvetix.dessertFrozenRecipe.models.ItemDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
  private Context mContext;
  /**
   * This is static, so every helper instance shares it, and each method that opens the file
   * closes and replaces it. getNextItemId uses whichever connection was opened last.
   */
  private static SQLiteDatabase db;
  public static final String DATABASE_NAME = "recipe.db";
  public static final int DATABASE_VERSION = 1;
  public static final String _ID = "valentineid";
  public static final String TITLE = "valentinetitle";
  public static final String DESCRIPTION = "valentinedesc";
  public static final String ISFAVOURITE = "isfavourite";
  public static final String TABLE_NAME = "valentine";
  /**
   * Fixed path used by checkDataBase, copyDataBase, openDatabase and db_delete; the helper's own
   * getReadableDatabase opens the file by name instead.
   */
  public static final String DATABASE_PATH = "/data/data/com.belvetix.dessertFrozenRecipe/databases/";

  public DataBaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.mContext = context;
  }

  // Copies the bundled database from the assets when it is not yet on the device
  public void createDatabase() {

    boolean dbExist = checkDataBase();
    if (!dbExist) {
      // Opening through the helper first makes it create its database file and folder; it is
      // closed again so the asset copy then writes over that file.
      this.getReadableDatabase();
      try {
        this.close();
        copyDataBase();
      } catch (IOException e) {
        throw new Error("Error copying database");
      }
    }

  }

  private boolean checkDataBase() {
    boolean checkDB = false;
    try {
      String myPath = DATABASE_PATH + DATABASE_NAME;

      File dbfile = new File(myPath);
      // Only the file's presence is checked, so an existing file is never replaced, even if its
      // contents differ from the asset.
      checkDB = dbfile.exists();
    } catch (SQLiteException e) {

    }
    return checkDB;
  }

  public void copyDataBase() throws IOException {
    // Open your local db as the input stream
    // open the empty database you just created as the output stream
    OutputStream myOutput = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);

    InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

    // transfer bytes from the input file to the output file
    byte[] buffer = new byte[1024];
    int length;
    // read returns -1 at end of stream; e.g. a 2500-byte asset is written as 1024, 1024 and 452
    // bytes.
    while ((length = myInput.read(buffer)) > 0) {
      myOutput.write(buffer, 0, length);
    }

    // Close the streams
    myInput.close();

    myOutput.flush();
    myOutput.close();

  }

  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + "beer_recipes");
    onCreate(db);
  }

  public int getCount() {
    int count = 0;
    try {
      openDatabase();

      String recordquery = "SELECT * FROM " + TABLE_NAME;

      Cursor recordcursor = db.rawQuery(recordquery, null);
      count = recordcursor.getCount();
      recordcursor.close();
    } catch (Exception e) {

      // Any failure, including a missing file, is printed and leaves the count at 0.
      e.printStackTrace();
    }
    return count;
  }

  public void db_delete() {
    File file = new File(DATABASE_PATH + DATABASE_NAME);
    if (file.exists()) {
      // Removes the copied file, so a later createDatabase copies the asset again.
      file.delete();
      System.out.println("delete database file.");
    }
  }

  public void openDatabase() throws SQLException {
    String myPath = DATABASE_PATH + DATABASE_NAME;

    // Closing the previous shared connection first means a cursor or connection from an earlier
    // call, by any helper instance, can no longer be used after this.
    if (db != null) {
      db.close();
    }
    db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

  }

  public synchronized void closeDataBase() throws SQLException {
    if (db != null) {
      db.close();
    }
    // super.close closes the helper's own connection, the one that createDatabase and
    // getPrevItemId open.
    super.close();
  }

  public ArrayList<ItemDetails> getAllRecords() {
    ItemDetails model;

    openDatabase();
    Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

    final ArrayList<ItemDetails> arrModel = new ArrayList<ItemDetails>();
    if (c.getCount() != 0) {
      if (c.moveToFirst()) {
        do {
          model = new ItemDetails();
          model.setId(c.getString(c.getColumnIndex("valentineid")));
          model.setTitle(c.getString(c.getColumnIndex("valentinetitle")));
          model.setDescription(c.getString(c.getColumnIndex("valentinedesc")));
          // Any stored value other than "0" counts as favourite; a null value here would throw
          // NullPointerException.
          model.setFavorite(!c.getString(c.getColumnIndex("isfavourite")).equals("0"));

          arrModel.add(model);
        } while (c.moveToNext());
      }
    }
    c.close();

    return arrModel;
  }

  public void updateFavourite(String id, Boolean favourite) {

    System.out.println("update id:" + id + "\t Val:" + favourite);

    openDatabase();
    ContentValues cv = new ContentValues();

    // favourite is unboxed here, so a null Boolean throws NullPointerException; values are stored
    // as the strings "1" and "0".
    if (favourite) {
      cv.put(ISFAVOURITE, "1");
    } else {
      cv.put(ISFAVOURITE, "0");
    }
    db.update(TABLE_NAME, cv, _ID + " = ?", new String[]{id});
  }

  public ItemDetails getRecordUsingid(String id) {
    ItemDetails model;

    openDatabase();
    Cursor c = db.query(TABLE_NAME, null, _ID + " = ?", new String[]{id}, null, null, null);
    // With no match an empty model is returned; with several matches each row overwrites the same
    // model, so the last one wins.
    model = new ItemDetails();
    if (c.getCount() != 0) {
      if (c.moveToFirst()) {
        do {
          model.setId(c.getString(c.getColumnIndex("valentineid")));
          model.setTitle(c.getString(c.getColumnIndex("valentinetitle")));
          model.setDescription(c.getString(c.getColumnIndex("valentinedesc")));
          model.setFavorite(!c.getString(c.getColumnIndex("isfavourite")).equals("0"));

        } while (c.moveToNext());
      }
    }
    c.close();

    return model;
  }

  public ArrayList<ItemDetails> getAllFavouritesRecords() {
    ItemDetails model;

    openDatabase();

    // Selects rows whose isfavourite equals "1", the value updateFavourite writes.
    Cursor c =
        db.query(TABLE_NAME, null, ISFAVOURITE + " =? ", new String[]{"1"}, null, null, null);

    final ArrayList<ItemDetails> arrModel = new ArrayList<ItemDetails>();

    if (c.getCount() != 0) {
      if (c.moveToFirst()) {
        do {
          model = new ItemDetails();
          model.setId(c.getString(c.getColumnIndex("valentineid")));
          model.setTitle(c.getString(c.getColumnIndex("valentinetitle")));
          model.setDescription(c.getString(c.getColumnIndex("valentinedesc")));
          model.setFavorite(!c.getString(c.getColumnIndex("isfavourite")).equals("0"));

          arrModel.add(model);
        } while (c.moveToNext());
      }
    }
    c.close();

    return arrModel;
  }

  public int getNextItemId(int selection, int cId) {
    // The first row in ascending order is the next id; e.g. ids 3, 7 and 9 with cId 5 give 7, and
    // the result is 0 when no id is larger.
    String selectNextId = "SELECT valentineid FROM valentine WHERE valentineid > " + String.valueOf(cId) + " order by valentineid";
    // FAVOURITE_LIST limits the search to favourites; any other selection searches every row.
    if (selection == Extras.FAVOURITE_LIST) {
      selectNextId = "SELECT valentineid FROM valentine where isfavourite = 1 and valentineid > " + String.valueOf(cId) + " order by valentineid";
    }
    System.out.println("cId:" + cId + "\t Sid:" + selectNextId);
    // Runs on the shared connection without reopening it, so some earlier call must have opened
    // it.
    Cursor cursor = db.rawQuery(selectNextId, null);
    int nId = 0;
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      nId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("valentineid")));
    }
    cursor.close();
    return nId;
  }

  public int getPrevItemId(int selection, int cId) {
    String selectQuery = "SELECT valentineid FROM valentine where valentineid < " + String.valueOf(cId) + " order by valentineid desc";
    if (selection == Extras.FAVOURITE_LIST) {
      selectQuery = "SELECT valentineid FROM valentine where isfavourite = 1 and valentineid < " + String.valueOf(cId) + " order by valentineid desc";
    }
    int pId = 0;

    // This local connection hides the shared field and comes from the helper itself; e.g. ids 3, 7
    // and 9 with cId 8 give 7, and the result is 0 when no id is smaller.
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      pId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("valentineid")));
    }
    cursor.close();
    return pId;
  }
}
