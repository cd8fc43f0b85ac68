/*
 * Maps BleDevice objects to and from the `BleDevice` SQLite table for DBFlow, one row per device
 * with an auto-incremented id plus mac and name text. DBFlow pairs each query string getter with a
 * bind method, so the placeholder order in each bind must match the column order in its SQL. Rows
 * come back through loadFromCursor. After an insert, updateAutoIncrement stores the assigned id on
 * the model, and exists, update and delete later key on that id.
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

public final class BleDevice_Table extends ModelAdapter<BleDevice> {

  public static final Property<Integer> id = new Property<Integer>(BleDevice.class, "id");

  public static final Property<String> mac = new Property<String>(BleDevice.class, "mac");

  public static final Property<String> name = new Property<String>(BleDevice.class, "name");

  /**
   * Same column order as the creation query and the compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, mac, name};

  @Override
  public final Class<BleDevice> getModelClass() {
    return BleDevice.class;
  }

  @Override
  public final BleDevice newInstance() {
    return new BleDevice();
  }

  public BleDevice_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks, so "mac" and "`mac`" reach the same case. An unknown column
    // throws rather than returning null.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`mac`": {
        return mac;
      }
      case "`name`": {
        // Qualified because the local variable name shadows the static property here.
        return BleDevice_Table.name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BleDevice model, Number id) {
    // Writes the id SQLite generated for the new row back into the model, narrowed to the int the
    // model holds.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(BleDevice model) {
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
  public final void bindToInsertValues(ContentValues values, BleDevice model) {
    // The id is left out so SQLite assigns it. bindToContentValues adds the id for full writes.
    values.put("`mac`", model.getMac());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToContentValues(ContentValues values, BleDevice model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BleDevice model,
      int start) {
    // Slots are 1-based and shifted by start. Start 0 fills slots 1 and 2 of the plain insert, and
    // start 1 fills slots 2 and 3 behind the id in the compiled insert.
    statement.bindStringOrNull(1 + start, model.getMac());
    statement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BleDevice model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BleDevice model) {
    // The update query names id twice, in SET and in WHERE. The same id fills slot 1 and slot 4,
    // so the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getMac());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BleDevice model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BleDevice model) {
    // A missing or null column falls back to the cursor default, 0 for the id and null for the
    // strings, instead of throwing.
    model.setId(cursor.getIntOrDefault("id"));
    model.setMac(cursor.getStringOrDefault("mac"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(BleDevice model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never inserted, so it is reported absent without
    // running the count query.
    return model.getId() > 0
    && SQLite.selectCountOf().from(BleDevice.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BleDevice model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BleDevice`(`mac`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BleDevice`(`id`,`mac`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BleDevice` SET `id`=?,`mac`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BleDevice` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BleDevice`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `name` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`BleDevice`";
  }

  @Override
  public final ModelSaver<BleDevice> createSingleModelSaver() {
    // This saver inserts without the id, then records the generated key through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<BleDevice>();
  }
}
