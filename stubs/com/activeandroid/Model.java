// Stand-in for ActiveAndroid (served by no registry reached here): a row of the table that its
// class's @Table names, with an integer key Id and a column per @Column field, kept in SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {

	private static SQLiteDatabase database;
	/** The tables made in the open database. */
	private static final Set<String> made = new HashSet<String>();

	private Long id;

	public static void open(Context context) {
		database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
		made.clear();
	}

	public final Long getId() {
		return id;
	}

	/** Inserts a new row, or updates the row of this id, and returns the id. */
	public final Long save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass()))
				values.put(field.getAnnotation(Column.class).name(), sqlValue(field.get(this)));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		SQLiteDatabase db = database(getClass());
		if (id == null)
			id = db.insertOrThrow(tableName(getClass()), null, values);
		else
			db.update(tableName(getClass()), values, "Id=?", new String[] { id.toString() });
		return id;
	}

	public final void delete() {
		database(getClass()).delete(tableName(getClass()), "Id=?", new String[] { String.valueOf(id) });
	}

	/** A value as SQLite stores it: a boolean as 1 or 0. */
	public static String sqlValue(Object value) {
		if (value instanceof Boolean)
			return (Boolean) value ? "1" : "0";
		return value == null ? null : value.toString();
	}

	public static String tableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	/** The open database, with the table of this model made if it isn't there yet. */
	public static SQLiteDatabase database(Class<? extends Model> type) {
		if (made.add(tableName(type))) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(type) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type))
				sql.append(", ").append(field.getAnnotation(Column.class).name()).append(isBoolean(field) ? " INTEGER" : " TEXT");
			database.execSQL(sql.append(")").toString());
		}
		return database;
	}

	/** Builds a model from the cursor's current row through its no-argument constructor. */
	public static Model load(Class<? extends Model> type, Cursor cursor) {
		try {
			Model model = type.getDeclaredConstructor().newInstance();
			model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				field.set(model, isBoolean(field) ? (Object) (cursor.getInt(index) != 0) : cursor.getString(index));
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isBoolean(Field field) {
		return field.getType() == boolean.class || field.getType() == Boolean.class;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
		return fields;
	}
}
