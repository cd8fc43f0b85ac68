/*
 * Maps Water records to the `Water` SQLite table for DBFlow, each row holding an auto-incremented
 * id, a mac string, a long time and an int water value. Plain insert binds leave the id out for
 * SQLite to assign, while the compiled insert and update binds put the id first.
 * updateAutoIncrement stores the assigned key back on the model. Each bind method must fill
 * placeholders in the same order as its matching query string, and loadFromCursor reads the
 * columns back by name.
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

public final class Water_Table extends ModelAdapter<Water> {

  public static final Property<Integer> id = new Property<Integer>(Water.class, "id");

  public static final Property<String> mac = new Property<String>(Water.class, "mac");

  /**
   * Typed Long so time keeps its full 64-bit value in the SQLite INTEGER column.
   */
  public static final Property<Long> time = new Property<Long>(Water.class, "time");

  public static final Property<Integer> water = new Property<Integer>(Water.class, "water");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, mac, time, water};

  @Override
  public final Class<Water> getModelClass() {
    return Water.class;
  }

  @Override
  public final Water newInstance() {
    return new Water();
  }

  public Water_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes the name in backticks if needed so both forms match. Any other name throws.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`mac`": {
        return mac;
      }
      case "`time`": {
        return time;
      }
      case "`water`": {
        return water;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Water model, Number id) {
    // Narrows the key SQLite returned to the int the model keeps.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Water model) {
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
  public final void bindToInsertValues(ContentValues values, Water model) {
    // No id here, so inserts let SQLite assign one. bindToContentValues adds the id first.
    values.put("`mac`", model.getMac());
    values.put("`time`", model.getTime());
    values.put("`water`", model.getWater());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Water model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Water model,
      int start) {
    // start shifts the 1-based slots. Start 0 binds mac, time and water to slots 1 to 3 for the
    // plain insert, and start 1 binds them to slots 2 to 4 behind the id.
    statement.bindStringOrNull(1 + start, model.getMac());
    statement.bindLong(2 + start, model.getTime());
    statement.bindLong(3 + start, model.getWater());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Water model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Water model) {
    // Slot 1 sets the id, slots 2 to 4 hold the data columns, and slot 5 is the WHERE id. A model
    // with id 9 therefore rewrites only row 9 and keeps 9 as its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getMac());
    statement.bindLong(3, model.getTime());
    statement.bindLong(4, model.getWater());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Water model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Water model) {
    // A missing or null column falls back to the cursor default, 0 for the numbers and null for
    // mac.
    model.setId(cursor.getIntOrDefault("id"));
    model.setMac(cursor.getStringOrDefault("mac"));
    model.setTime(cursor.getLongOrDefault("time"));
    model.setWater(cursor.getIntOrDefault("water"));
  }

  @Override
  public final boolean exists(Water model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false with no query, as such a model has no stored row.
    return model.getId() > 0
    && SQLite.selectCountOf().from(Water.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Water model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Water`(`mac`,`time`,`water`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Water`(`id`,`mac`,`time`,`water`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Water` SET `id`=?,`mac`=?,`time`=?,`water`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Water` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Water`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `time` INTEGER, `water` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`Water`";
  }

  @Override
  public final ModelSaver<Water> createSingleModelSaver() {
    // This saver inserts without the id, then records the generated key on the model.
    return new AutoIncrementModelSaver<Water>();
  }
}
