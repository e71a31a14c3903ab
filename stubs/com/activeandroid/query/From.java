// Stand-in for ActiveAndroid (served by no registry reached here): a SELECT over one model's table,
// run on SQLite with its arguments bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {

	private final Class<? extends Model> type;
	private String where;
	private String[] args;

	From(Class<? extends Model> type) {
		this.type = type;
	}

	public From where(String clause, Object... args) {
		this.where = clause;
		this.args = new String[args.length];
		for (int i = 0; i < args.length; i++)
			this.args[i] = Model.sqlValue(args[i]);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		String sql = "SELECT * FROM " + Model.tableName(type) + (where == null ? "" : " WHERE " + where);
		List<T> rows = new ArrayList<T>();
		Cursor cursor = Model.database(type).rawQuery(sql, args);
		try {
			while (cursor.moveToNext())
				rows.add((T) Model.load(type, cursor));
		} finally {
			cursor.close();
		}
		return rows;
	}

	public <T extends Model> T executeSingle() {
		List<T> rows = execute();
		return rows.isEmpty() ? null : rows.get(0);
	}
}
