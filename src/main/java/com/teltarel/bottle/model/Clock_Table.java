/*
 * Maps Clock objects to the `Clock` SQLite table for DBFlow, storing an open flag, hour, min and
 * type per row under an auto-incremented id. The open flag lives in an INTEGER column, so every
 * write turns it into 1 or 0 and the cursor read turns it back. A missing or null flag is read as
 * false. Each query getter is paired with a bind method, so the placeholder order in each SQL
 * string must stay in step with the slots bound here. The id set after an insert is the key that
 * later updates, deletes and existence checks use.
 */
package com.teltarel.bottle.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Clock_Table extends ModelAdapter<Clock> {

  public static final Property<Integer> id = new Property<Integer>(Clock.class, "id");

  public static final Property<Boolean> isOpen = new Property<Boolean>(Clock.class, "isOpen");

  public static final Property<Integer> hour = new Property<Integer>(Clock.class, "hour");

  public static final Property<Integer> min = new Property<Integer>(Clock.class, "min");

  public static final Property<Integer> type = new Property<Integer>(Clock.class, "type");

  /**
   * Same order as the columns in the creation query and the compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, isOpen, hour, min, type};

  @Override
  public final Class<Clock> getModelClass() {
    return Clock.class;
  }

  @Override
  public final Clock newInstance() {
    return new Clock();
  }

  public Clock_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick-quotes a bare name so quoted and unquoted column names match. Unknown names throw.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`isOpen`": {
        return isOpen;
      }
      case "`hour`": {
        return hour;
      }
      case "`min`": {
        return min;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Clock model, Number id) {
    // Stores the id SQLite assigned to the inserted row, converted to int for the model.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Clock model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Clock model) {
    // The boolean is stored as 1 or 0 because the column is INTEGER. The id is omitted so SQLite
    // assigns it.
    values.put("`isOpen`", model.isOpen() ? 1 : 0);
    values.put("`hour`", model.getHour());
    values.put("`min`", model.getMin());
    values.put("`type`", model.getType());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Clock model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Clock model,
      int start) {
    // With start 0 this fills slots 1 to 4 of the plain insert, and with start 1 it fills slots 2
    // to 5 after the id. For example, a closed clock at hour 7, min 30 binds 0, 7, 30 and then its
    // type.
    statement.bindLong(1 + start, model.isOpen() ? 1L : 0L);
    statement.bindLong(2 + start, model.getHour());
    statement.bindLong(3 + start, model.getMin());
    statement.bindLong(4 + start, model.getType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Clock model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Clock model) {
    // The id goes in slot 1 for SET and again in slot 6 for the WHERE clause, leaving slots 2 to 5
    // for the other columns.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.isOpen() ? 1L : 0L);
    statement.bindLong(3, model.getHour());
    statement.bindLong(4, model.getMin());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Clock model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Clock model) {
    model.setId(cursor.getIntOrDefault("id"));
    // getColumnIndex gives -1 when the cursor lacks the column. Both that case and a NULL value
    // leave the flag false instead of failing.
    int index_isOpen = cursor.getColumnIndex("isOpen");
    if(index_isOpen != -1 && !cursor.isNull(index_isOpen)) {
      model.setOpen(cursor.getBoolean(index_isOpen));
    } else {
      model.setOpen(false);
    }
    // The int columns fall back to the cursor default of 0 when absent or null.
    model.setHour(cursor.getIntOrDefault("hour"));
    model.setMin(cursor.getIntOrDefault("min"));
    model.setType(cursor.getIntOrDefault("type"));
  }

  @Override
  public final boolean exists(Clock model, DatabaseWrapper wrapper) {
    // A non-positive id skips the count query and returns false, since an unsaved model has no row
    // yet.
    return model.getId() > 0
    && SQLite.selectCountOf().from(Clock.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Clock model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Clock`(`isOpen`,`hour`,`min`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Clock`(`id`,`isOpen`,`hour`,`min`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Clock` SET `id`=?,`isOpen`=?,`hour`=?,`min`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Clock` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run when the table is already present without raising an
    // error.
    return "CREATE TABLE IF NOT EXISTS `Clock`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `isOpen` INTEGER, `hour` INTEGER, `min` INTEGER, `type` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`Clock`";
  }

  @Override
  public final ModelSaver<Clock> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Clock>();
  }
}
