/*
 * Stores Record rows in a single SQLite table through SQLiteOpenHelper, which calls onCreate on
 * first open and onUpgrade, dropping and recreating the table, when DATABASE_VERSION rises. Each
 * public method opens the database, runs one insert, query or delete keyed on the name column, and
 * closes it before returning. getRecord maps a cursor row back to a Record by column position, so
 * it depends on the column order fixed in onCreate.
 */
package et.ludidiy.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import et.ludidy.interfaces.RecordDBInterface;

import java.util.ArrayList;

public class RecordDBHelper extends SQLiteOpenHelper implements RecordDBInterface {
	 
    /**
     * Raising this triggers onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;
     private static final String DATABASE_NAME = "db_record_pee";
     private static String TABLE_RECORD= "table_record_pee";
    private static final String KEY_ID = "_id";
     private static final String KEY_NAME = "_name";
    private static final String KEY_DATE = "_yy_mm_dd";
    private static final String KEY_AMOUNT = "_amount";
    private static final String KEY_TO = "_to";
    private static final String KEY_FROM = "_from";
    
 
    public RecordDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here is _id, name, date, amount, to, from; getRecord reads columns 1 to 5
        // by index, so reordering these columns breaks it.
        String CREATE_RECORD_TABLE = "CREATE TABLE " + TABLE_RECORD + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME
                +" TEXT, " +KEY_DATE + " TEXT, " + KEY_AMOUNT + " INTEGER, "
                + KEY_TO +" INTEGER, "+ KEY_FROM +" INTEGER"+" )";
        db.execSQL(CREATE_RECORD_TABLE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
        // Create tables again
        onCreate(db);
    }
 
    @Override
	public long addRecord(Record record){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME,record.name);
        values.put(KEY_DATE,record.yy_mm_dd);
        values.put(KEY_AMOUNT, record.amount);
        values.put(KEY_TO, record.to);
        values.put(KEY_FROM, record.from);
        // insert returns the new row id, or -1 if the insert fails.
        long result=db.insert(TABLE_RECORD, null, values);
        db.close();
        return result;
    }
    


    @Override
	public ArrayList<Record> getRecordsOf(String name) {
        ArrayList<Record> list = new ArrayList<Record>();
        SQLiteDatabase db = this.getWritableDatabase();
        // A null column list selects every column, so the cursor keeps the table layout that
        // getRecord indexes; orderBy is null, so no row order is requested.
        Cursor cursor = db.query(TABLE_RECORD, null, KEY_NAME+"=?",
                new String[]{name},null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(getRecord(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return list;
    }



	@Override
	public int deleteAllRecordsOf(String name) {
		int result;
		SQLiteDatabase db = this.getWritableDatabase();	
		// Returns the number of deleted rows, which is zero when the name has none.
		result=db.delete(TABLE_RECORD,KEY_NAME+" = ? "
				,new String[]{name});	          
        db.close();
		return result;
	}

	
	 private Record getRecord(Cursor cursor) {
		 	Record r=new Record();
	        r.name = cursor.getString(1);
	        r.yy_mm_dd= cursor.getString(2);
	        r.amount = cursor.getInt(3);	       	
	        r.to = cursor.getInt(4);
	        r.from = cursor.getInt(5);
	        return r;
	    }	


}
