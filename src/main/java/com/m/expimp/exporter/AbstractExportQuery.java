/*
 * Declares the contract each server version's query class fulfils: one no-argument getter per
 * catalog query, returning SQL text, or null where that version has no query for it. A caller
 * picks a subclass per version and pulls texts through this type. Some texts are templates with
 * {n} slots filled by replace, or %s slots filled by String.format. Some are fragments that only
 * parse once spliced into another text. The class holds no state, so a text depends only on which
 * subclass answers.
 */
package com.m.expimp.exporter;

/**
 * The SQL texts of one server version, as a caller holds them. Each getter returns the text used
 * to read one kind of object from the catalog views, or null where that version supplies no query
 * for it. The protected getters are reached from this package.
 */
public abstract class AbstractExportQuery {

    public abstract String getSqlTablespace();

    /**
     * Carries {0} and {1} slots; the example clears both with empty text and binds the owner as
     * the single value.
     */
    public abstract String getSqlTables();

    public abstract String getSqlViews();

    protected abstract String getSqlTableColumns();

    public abstract String getSqlTablePartition();

    public abstract String getSqlTablePartitionTable();

    protected abstract String getSqlTablePartColumn();

    protected abstract String getSqlViewColumns();

    protected abstract String getSqlTableColumnTable();

    protected abstract String getSqlColumnComments();

    protected abstract String getSqlTableColumnComments();

    public abstract String getSqlMViewColumnComments();

    protected abstract String getSqlViewColumnComments();

    protected abstract String getSqlTableColumnsComment();

    protected abstract String getSqlSynonyms();

    protected abstract String getSqlLibraries();

    protected abstract String getSqlSequence();

    protected abstract String getSqlRoleSysPrivs();

    protected abstract String getSqlUserRoleSysPrivs();

    protected abstract String getSqlUserObjPrivs();

    protected abstract String getSqlUserObjPrivsDBA();

    protected abstract String getSqlTableObjPrivs();

    protected abstract String getSqlTableObjPrivsDBA();

    protected abstract String getSqlObjPrivCols();

    protected abstract String getSqlObjPrivColsDBA();

    public abstract String getSqlIndexes();

    public abstract String getSqlIndexesExceptByConstraint();

    /**
     * Its {0} slot takes the text of getSqlNormalIndexPartitionsCondition, which has its own {0};
     * with "= ?" placed there, the joined statement holds two binds in both versions.
     */
    public abstract String getSqlNormalIndexPartitions();

    /**
     * A fragment, not a statement, so the parse test skips it alone.
     */
    public abstract String getSqlNormalIndexPartitionsCondition();

    public abstract String getSqlNormalIndexPartitionColumns();

    public abstract String getSqlIndexSubpartitions();

    public abstract String getSqlIndColUser();

    public abstract String getSqlIndColTable();

    /**
     * Slots {0} to {3}; in version 6, with {1} set to a table filter holding one ? and the rest
     * empty, the statement holds three binds, two of them its own.
     */
    public abstract String getSqlConstraint();

    public abstract String getSqlRefConstraint();

    public abstract String getSqlConstCols();

    public abstract String getSqlRefConst();

    public abstract String getSqlRefConstCol();

    /**
     * In version 3 the statement is this text, a ?, getSqlPSM02, a ?, then getSqlPSM03, joined in
     * that order; in version 6 this text alone is a format string whose two %s become the binds;
     * either way two binds, both the owner in the example.
     */
    public abstract String getSqlPSM01();

    public abstract String getSqlPSM02();

    public abstract String getSqlPSM03();

    protected abstract String getSqlDataFile();

    public abstract String getSqlOwnConstCol();

    public abstract String getSqlDirectory();

    public abstract String getSqlExternalTableInfo();

    public abstract String getSqlExternalTableInfoForTable();

    public abstract String getSqlTableSubPartitions();

    public abstract String getSqlTableSubPartitionColumns();

    public abstract String getSqlDBLinks();

    public abstract String getSqlUserDBLinks();

    /**
     * Version 6 returns null here, so a caller must check for null before use, as the example
     * does.
     */
    public abstract String getSqlMaterializedViews();

    public abstract String getSqlMaterializedViewsDBA();

    public abstract String getSqlMaterializedViewColumns();

    public abstract String getSqlMaterializedViewLogs();

    public abstract String getSqlTablesExceptMV();

    public abstract String getSqlMaterializedViewLogColumns();

    protected abstract String getSqlTableColumnsExceptMV();

    public abstract String getSqlIndexesExceptCon();

    public abstract String getSqlIndColUserExceptCon();

    /**
     * This and the next getter return null in version 3 and text in version 6.
     */
    public abstract String getTableLobColProp();

    public abstract String getTableLobColpropExceptXMLType();

    public abstract String getSqlRenameIndexes();

    public abstract String getSqlContextIndexes();

    public abstract String getSqlTablesExceptMVDBA();

    public abstract String getSqlDBLinksDBA();

    public abstract String getSqlFlashbackTime();

    public abstract String getSqlIOTPhysAttr();

    public abstract String getSqlIOTPhysAttrCondition();

    public abstract String getSqlIOTIncludingColumn();

    public abstract String getSqlIOTIncludingColumnCondition();

    public abstract String getSqlIOTPrimaryKey();

    public abstract String getSqlIOTPrimaryKeyCondition();

    public abstract String getSqlConstraintCondition();

    public abstract String getSqlMaterializedViewIndexes();

    public abstract String getSqlMViewIndColUser();

    /**
     * Each getter here is invoked by reflection with no arguments in the parse test, so a getter
     * taking parameters or returning something other than String would make that test throw.
     */
    public abstract String getSqlCheckCharLengthColumn();

    public abstract String getSqlTableColumnsWithCharLength();

    public abstract String getSqlTableColumnsExceptMVWithCharLength();

    public abstract String getSqlTableColumnTableWithCharLength();

    public abstract String getSqlMaterializedViewColumnsWithCharLength();

    public abstract String getSqlViewColumnsWithCharLength();

    public abstract String getSqlCheckIntervalColumn();

    /**
     * The test looks this up by its exact spelled name, so a rename must be followed there.
     */
    public abstract String getSqlTablePartitionsWithInteval();

    public abstract String getSqlTablePartitionTableWithInterval();

    /**
     * Null in version 3; in version 6 a format text whose two %s take a quoted owner list such as
     * 'HR', 'SCOTT' inline, leaving no ? binds.
     */
    public abstract String getSqlTypes();
}
