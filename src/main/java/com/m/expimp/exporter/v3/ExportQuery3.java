/*
 * Supplies the SQL text an exporter runs against data-dictionary views (ALL_, DBA_, USER_ and a
 * sys view) to read tablespaces, tables, columns, partitions, views, synonyms, sequences,
 * privileges, indexes, constraints, stored code, external tables and database links. Each getter
 * hands back either a private or public static constant, a literal built inline, or null, so the
 * class keeps no per-instance state. Statements take JDBC ? binds, most often the owner first, and
 * several carry {0}-style text slots that have to be replaced before preparing. Object names are
 * mostly wrapped as '"'||name||'"', so they come back ready to paste into DDL as quoted,
 * case-preserving identifiers. The three PSM getters return fragments that only form one statement
 * when joined in order with owner lists between them.
 */
package com.m.expimp.exporter.v3;

import com.m.expimp.exporter.AbstractExportQuery;

/**
 * Every getter returns either a constant string or null and nothing is computed per call, so one
 * instance can serve any number of exports.
 */
public class ExportQuery3 extends AbstractExportQuery {

    public String getSqlTablespace() {
        return sqlTablespace;
    }

    public String getSqlTables() {
        return sqlTables;
    }

    public String getSqlViews() {
        return sqlViews;
    }

    protected String getSqlTableColumns() {
        return sqlTableColumns;
    }

    /**
     * Returns the all-owner partition query, which takes one bind and has no ORDER BY; the
     * per-table variant below adds a table bind and orders by partition number.
     */
    public String getSqlTablePartition() {
        return sqlTablePartitions;
    }
    
    public String getSqlTablePartitionTable() {
        return sqlTablePartitionTable;
    }
    
    protected String getSqlTablePartColumn() {
        return sqlTablePartColumns;
    }
    
    protected String getSqlViewColumns() {
        return sqlViewColumns;
    }

    protected String getSqlTableColumnTable() {
        return sqlTableColumnTable;
    }

    protected String getSqlColumnComments() {
        return sqlColumnComments;
    }
    
    /**
     * One bind, the owner. The two NOT EXISTS filters drop tables that serve as materialized view
     * logs and tables backing non-PREBUILT materialized views, so only comments on plain tables
     * remain; rows are ordered by the quoted table name.
     */
    protected String getSqlTableColumnComments() {
        return "SELECT '\"'||c.table_name||'\"' table_name, \n'\"'||c.column_name||'\"' column_name, \n comments \n FROM all_col_comments c, all_tables t \n WHERE c.owner = ? \n AND c.owner = t.owner \n AND comments IS NOT NULL \n AND c.table_name = t.table_name \n AND NOT EXISTS  ( \n      SELECT 1 \n       FROM all_mview_logs \n       WHERE log_owner = c.owner \n         AND c.table_name = log_table ) \n AND NOT EXISTS ( \n      SELECT 1 \n      FROM all_mviews \n      WHERE owner = c.owner \n        AND build_mode <> 'PREBUILT' \n        AND c.table_name = mview_name ) \n ORDER BY 1";
    }

    /**
     * The statement is valid but its 1=0 predicate makes it return an empty result set, unlike the
     * getters that return null, so a caller can execute it without a null check.
     */
    public String getSqlMViewColumnComments() {
        return "select 1 from dual where 1=0";
    }
    
    /**
     * One bind, the owner. Only non-null comments on names that appear as the owner's VIEW objects
     * are returned.
     */
    protected String getSqlViewColumnComments() {
        return "SELECT '\"'||table_name||'\"' table_name, '\"'||column_name||'\"' column_name,  comments  FROM all_col_comments a, all_objects o  WHERE a.owner = ? AND o.owner = a.owner AND comments IS NOT NULL  AND a.table_name = o.object_name  AND o.object_type = 'VIEW'  order by 1";
    }

    /**
     * Two binds in order, owner then table name; returns quoted column name and comment, with no
     * ORDER BY, and skips columns whose comment is null.
     */
    protected String getSqlTableColumnsComment() {
        return "SELECT '\"'||COLUMN_NAME||'\"', COMMENTS FROM ALL_COL_COMMENTS WHERE OWNER = ? AND TABLE_NAME = ? AND COMMENTS IS NOT NULL";
    }
    
    protected String getSqlSynonyms() {
        return sqlSynonyms;
    }

    protected String getSqlLibraries() {
        return sqlLibraries;
    }

    protected String getSqlSequence() {
        return sqlSequence;
    }

    protected String getSqlRoleSysPrivs() {
        return sqlRoleSysPrivs;
    }

    protected String getSqlUserRoleSysPrivs() {
        return sqlUserRoleSysPrivs;
    }

    protected String getSqlUserObjPrivs() {
        return sqlObjPrivs;
    }

    protected String getSqlUserObjPrivsDBA() {
        return sqlObjPrivs_DBA;
    }

    protected String getSqlTableObjPrivs() {
        return sqlTableObjPrivs;
    }

    protected String getSqlTableObjPrivsDBA() {
        return sqlTableObjPrivs_DBA;
    }

    protected String getSqlObjPrivCols() {
        return sqlObjPrivCol;
    }

    protected String getSqlObjPrivColsDBA() {
        return sqlObjPrivCol_DBA;
    }

    public String getSqlIndexes() {
        return sqlIndexes;
    }

    /**
     * Same columns and filters as getSqlIndexes, plus a NOT EXISTS that drops any index whose name
     * equals a constraint name of the same owner.
     */
    public String getSqlIndexesExceptByConstraint () {
        return sqlIndexesExceptByConstraint;
    }
    
    public String getSqlNormalIndexPartitions() {
        return sqlNormalIndexPartitions;
    }
    
    /**
     * Returns a condition holding its own {0} slot; formatting it with {0} set to "= ?" gives "
     * and a.table_name = ? ", text that fits the {0} slot of the normal index partition query.
     */
    public String getSqlNormalIndexPartitionsCondition() {
        return sqlNormalIndexPartitionsCondition;
    }
    
    public String getSqlNormalIndexPartitionColumns() {
        return sqlNormalIndexPartitionColumns;
    }

    public String getSqlIndexSubpartitions() {
        return sqlIndexSubPartitions;
    }
    
    public String getSqlIndColUser() {
        return sqlIndColUser;
    }

    public String getSqlIndColTable() {
        return sqlIndColTable;
    }
    
    public String getSqlConstraint() {
        return sqlConstraints;
    }

    public String getSqlRefConstraint() {
        return sqlRefConstraints;
    }

    public String getSqlConstCols() {
        return sqlConstCols;
    }

    public String getSqlRefConst() {
        return sqlRefConst;
    }

    public String getSqlRefConstCol() {
        return sqlRefConstCols;
    }

    /**
     * First of three fragments: the text ends inside "owner in (", getSqlPSM02 closes that list
     * and opens a second, and getSqlPSM03 closes it, so an owner list must be written after the
     * first and second pieces.
     */
    public String getSqlPSM01() {
        return sqlPSM01;
    }
    
    public String getSqlPSM02() {
        return sqlPSM02;
    }
    
    public String getSqlPSM03() {
        return sqlPSM03;
    }

    protected String getSqlDataFile() {
        return sqlDataFile;
    }

    public String getSqlOwnConstCol() {
        return sqlOwnConstColumns;
    }

    public String getSqlDirectory() {
        return sqlDirectories;
    }

    public String getSqlExternalTableInfo() {
        return sqlExternalTableInfo;
    }
    
    public String getSqlExternalTableInfoForTable() {
        return sqlExternalTableInfoForTable;
    }
    
    public String getSqlTableSubPartitions() {
        return sqlTableSubPartitions;
    }
    
    public String getSqlTableSubPartitionColumns() {
        return sqlTableSubPartitionColumns;
    }
    
    public String getSqlDBLinks() {
        return sqlDBLinks;
    }
    
    public String getSqlUserDBLinks() {
        return sqlUserDBLinks;
    }

    /**
     * Returns null, as does every getter from here to getSqlTypes except getSqlDBLinksDBA, so a
     * caller has to test for null before preparing any of them.
     */
    public String getSqlMaterializedViews() {
        return null;
    }

    public String getSqlMaterializedViewsDBA() {
        return null;
    }

    public String getSqlMaterializedViewColumns() {
        return null;
    }

    public String getSqlMaterializedViewLogs() {
        return null;
    }

    public String getSqlTablesExceptMV() {
        return null;
    }

    public String getSqlMaterializedViewLogColumns() {
        return null;
    }

    protected String getSqlTableColumnsExceptMV() {
        return null;
    }

    public String getSqlIndexesExceptCon() {
        return null;
    }

    public String getSqlIndColUserExceptCon() {
        return null;
    }

    public String getTableLobColProp() {
        return null;
    }

    public String getTableLobColpropExceptXMLType() {
        return null;
    }

    public String getSqlRenameIndexes() {
        return null;
    }

    public String getSqlContextIndexes() {
        return null;
    }

    public String getSqlTablesExceptMVDBA() {
        return null;
    }

    /**
     * The only getter in this run of null-returning methods that yields a statement; it takes one
     * bind, the user name.
     */
    public String getSqlDBLinksDBA() {
        return sqlDBLinksDBA;
    }

    public String getSqlFlashbackTime() {
        return null;
    }

    public String getSqlIOTPhysAttr() {
        return null;
    }

    public String getSqlIOTPhysAttrCondition() {
        return null;
    }

    public String getSqlIOTIncludingColumn() {
        return null;
    }

    public String getSqlIOTIncludingColumnCondition() {
        return null;
    }

    public String getSqlIOTPrimaryKey() {
        return null;
    }

    public String getSqlIOTPrimaryKeyCondition() {
        return null;
    }

    public String getSqlConstraintCondition() {
        return null;
    }

    public String getSqlMaterializedViewIndexes() {
        return null;
    }

    public String getSqlMViewIndColUser() {
        return null;
    }

    public String getSqlCheckCharLengthColumn() {
        return null;
    }

    public String getSqlTableColumnsWithCharLength() {
        return null;
    }

    public String getSqlTableColumnsExceptMVWithCharLength() {
        return null;
    }

    public String getSqlTableColumnTableWithCharLength() {
        return null;
    }

    public String getSqlMaterializedViewColumnsWithCharLength() {
        return null;
    }

    public String getSqlViewColumnsWithCharLength() {
        return null;
    }

    public String getSqlCheckIntervalColumn() {
        return null;
    }

    public String getSqlTablePartitionsWithInteval() {
        return null;
    }

    public String getSqlTablePartitionTableWithInterval() {
        return null;
    }

    public String getSqlTypes() {
        return null;
    }
    
    /**
     * No binds and only PERMANENT tablespaces; the two '' literals keep the row at ten columns so
     * readers can address fields by position.
     */
    private static final String sqlTablespace =
        " select '\"'||tablespace_name||'\"', "+
        "        ts_id, "+
        "        block_size, "+
        "        next_extent, "+
        "        status, "+
        "        logging, "+
        "        force_logging, "+
        "        allocation_type, "+
        "        '', "+
        "        '' "+
        "   from dba_tablespaces "+
        "  where contents = 'PERMANENT' ";

    /* Datafile의 순서를 주의해야한다. */
    private static final String sqlDataFile =
        " select ''''||file_name||'''', "+
        "        bytes,  "+
        "\t\t AUTOEXTENSIBLE, "+
        "\t\t\t INCREMENT_BY*8192 next, "+
        "\t\t MAXBYTES "+
        "   from dba_data_files "+
        "  where tablespace_name = ? "+
        "  order by relative_fno ";

    /**
     * One bind, the owner. The {0} and {1} slots sit between the owner join and the table-name
     * join, so each must be empty or start with "and". The decode maps duration TRANSACTION to 1,
     * SESSION to 2 and anything else to 0, so a session-scoped temporary table yields PROPERTY 2.
     * The inner join means a table without a TABLE row in ALL_TAB_COMMENTS is not returned.
     */
    private static final String sqlTables =
        " select '\"'||a.table_name||'\"', "+
        "        '\"'||a.tablespace_name||'\"', "+
        "        a.ini_trans, "+
        "        a.pct_free, "+
        "        a.logging, "+
        "        decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "+
        "\t\t b.comments "+
        "   from ALL_TABLES a, "+
        "          ALL_TAB_COMMENTS b "+
        " where a.owner = ? "+
        " and b.owner = a.owner "+
        " {0} {1} "+
        " and b.table_name = a.table_name "+
        " and b.table_type = 'TABLE' "+
        "ORDER BY 1";

    /**
     * One bind, the owner. {0} follows the eleventh select column, so anything put there must
     * begin with a comma; {1} and {2} are extra conditions that must be empty or start with "and".
     * Ordering by table then column_id lets a reader group consecutive rows into one table in
     * column order.
     */
    private static final String sqlTableColumns =
        " select '\"'||c.table_name||'\"', "+
        "        '\"'||c.column_name||'\"', "+
        "        c.data_type, "+
        "        c.data_default, "+
        "        c.data_length, "+
        "        c.data_precision, "+
        "        c.data_scale, "+
        "        c.nullable, "+
        "        '', "+
        "        '', "+
        "        '' {0} "+
        "  from all_tab_columns c, "+
        "        all_tables t "+
        "  where t.owner = ? "+
        "    and c.owner = t.owner "+
        "    {1} {2} "+
        "    and c.table_name = t.table_name "+
        "  order by c.table_name, c.column_id ";
    
    /**
     * Only RANGE, LIST and HASH partitioned tables are read; other partitioning types are filtered
     * out here but not in the single-table variant.
     */
    private static final String sqlTablePartitions =
        " select '\"'||b.tbl_name||'\"', "+
        "        '\"'||b.partition_name||'\"', "+
        "        b.bound, "+
        "        b.partition_no, "+
        "        '\"'||b.ts_name||'\"', "+
        "        b.pct_free, "+
        "        b.ini_trans, "+
        "\t\t a.partitioning_type "+
        "   from all_part_tables a, "+
        "        all_tbl_partitions b "+
        "  where a.owner = ? "+
        "    and a.partitioning_type in ('RANGE', 'LIST', 'HASH') "+
        "    and b.owner = a.owner "+
        "    and b.tbl_name = a.table_name ";

    /**
     * Two binds in order, owner then table name; no partitioning-type filter, and rows come back
     * in partition_no order.
     */
    private static final String sqlTablePartitionTable =
        " select '\"'||b.tbl_name||'\"', "+
        "        '\"'||b.partition_name||'\"', "+
        "        b.bound, "+
        "        b.partition_no, "+
        "        '\"'||b.ts_name||'\"', "+
        "        b.pct_free, "+
        "        b.ini_trans, "+
        "\t\t a.partitioning_type "+
        "   from all_part_tables a, "+
        "        all_tbl_partitions b "+
        "  where a.owner = ? "+
        "    and a.table_name = ? "+
        "    and b.owner = a.owner "+
        "    and b.tbl_name = a.table_name "+
        "  order by b.partition_no ";    

    /**
     * Three binds in order: owner, table name, partition name. The subpartitioning type repeats on
     * every row, and tablespace_name is returned unquoted, unlike the partition queries.
     */
    public static final String sqlTableSubPartitions =
        " select a.subpartitioning_type, "+
        "        '\"'||b.subpartition_name||'\"', "+
        "        b.bound, "+
        "         b.ini_trans, "+
        "         b.pct_free, "+
        "         b.tablespace_name "+
        "   from all_part_tables a, "+
        "          all_tab_subpartitions b "+
        "\twhere a.owner = ? "+
        "    and b.owner = a.owner "+
        "\t  and b.table_name = ? "+
        "\t  and a.table_name = b.table_name "+
        "\t  and b.partition_name = ? "+
        "\torder by b.subpartition_no";
    
    /**
     * Two binds, owner then object name; key columns come back quoted in column_position order.
     */
    public static final String sqlTableSubPartitionColumns =
        "select '\"'||column_name||'\"' "+
        "     from all_subpart_key_columns "+
        "     where owner = ? "+
        "     and name = ? "+
        "     order by column_position ";

    /**
     * DISTINCT drops duplicate key rows, and column_position stays in the select list because a
     * DISTINCT query can only order by selected expressions, so readers get it as a second column.
     */
    private static final String sqlTablePartColumns =
        " select distinct '\"'||column_name||'\"', "+
        "\t\t\tcolumn_position "+
        " from all_part_key_columns "+
        "  where owner = ? "+
        "    and name = ? "+
        "  order by column_position ";
        
    /**
     * One bind, the owner. The third column is a literal null placeholder, and the inner join to
     * ALL_TAB_COMMENTS means a view needs a matching comments row to be listed.
     */
    private static final String sqlViews =
        " select '\"'||view_name||'\"', \n"+
        "        text, \n"+
        "        null, \n"+
        "        comments \n"+
        "   from all_views v, all_tab_comments c \n"+
        "  where v.owner = ? "+
        "    and v.owner = c.owner \n"+
        "    and v.view_name = c.table_name \n"+
        "  order by v.view_name ";

    /**
     * Eight columns only, with no placeholder columns or {n} slots, unlike the table column
     * queries; ordered by view then column_id.
     */
    private static final String sqlViewColumns =
        " select '\"'||c.table_name||'\"', "+
        "        '\"'||c.column_name||'\"', "+
        "        c.data_type, "+
        "        c.data_default, "+
        "        c.data_length, "+
        "        c.data_precision, "+
        "        c.data_scale, "+
        "        c.nullable "+
        "   from all_tab_columns c, "+
        "        all_views v "+
        "  where v.owner = ? "+
        "    and c.owner = v.owner "+
        "    and c.table_name = v.view_name "+
        "  order by c.table_name, c.column_id ";

    /**
     * Two binds, owner then table name. The eleventh column is the literal 'B' where the
     * all-tables query puts '', and {0} again needs a leading comma if used.
     */
    private static final String sqlTableColumnTable =
        " select '\"'||c.table_name||'\"', "+
        "        '\"'||c.column_name||'\"', "+
        "        c.data_type, "+
        "        c.data_default, "+
        "        c.data_length, "+
        "        c.data_precision, "+
        "        c.data_scale, "+
        "        c.nullable, "+
        "        '', "+
        "        '', "+
        "        'B' {0} "+
        "  from all_tab_columns c "+
        " where owner = ? "+
        "    and table_name = ? "+
        "  order by column_id ";

    /**
     * Three binds in order: owner, table, column. A column without a comment yields no row rather
     * than a null comment.
     */
    public static final String sqlColumnComments =
        " select COMMENTS "+
        " from ALL_COL_COMMENTS "+
        " where OWNER = ? "+
        " and TABLE_NAME = ? "+
        " and COLUMN_NAME = ? "+
        " and COMMENTS is not null ";

    /**
     * One bind, the synonym owner. Columns run target owner, target name, synonym name, synonym
     * owner, all quoted; public synonyms appear only when the bound owner is the one that holds
     * them.
     */
    private static final String sqlSynonyms =
        " select '\"'||org_object_owner||'\"', "+
        "        '\"'||org_object_name||'\"', "+
        "        '\"'||synonym_name||'\"', "+
        "        '\"'||owner||'\"' "+
        "   from all_synonyms "+
        "  where owner = ? ";

    private static final String sqlLibraries =
        "select '\"'||library_name||'\"',  file_spec from all_libraries  where owner = ?";
    
    /**
     * One bind, the sequence owner; last_number is the dictionary's next value to hand out, not
     * the last value a session used.
     */
    private static final String sqlSequence =
        " select '\"'||sequence_name||'\"', "+
        "        increment_by, "+
        "        min_value, "+
        "        max_value, "+
        "        cycle_flag, "+
        "        last_number, "+
        "        cache_size, "+
        "        order_flag "+
        "   from all_sequences "+
        "  where sequence_owner = ? ";

    /**
     * No binds. The union lists system privileges and granted roles per grantee, skipping three
     * internal accounts; admin_option YES becomes 4 and anything else 0. ORDER BY uses the alias
     * priv from the first branch, which names that column for the whole union.
     */
    private static final String sqlRoleSysPrivs =
        " select privilege priv, "+
        "        grantee, "+
        "        decode(admin_option, 'YES', 4, 0) "+
        "   from dba_sys_privs "+
        "  where grantee not in ('SYS', 'SYSCAT', 'SYSGIS') "+
        "  union all "+
        " select granted_role, "+
        "        grantee, "+
        "        decode(admin_option, 'YES', 4, 0) "+
        "   from dba_role_privs "+
        "  where grantee not in ('SYS', 'SYSCAT', 'SYSGIS') "+
        "  order by grantee, priv ";

    /**
     * Two binds that both take the same user name, one for each branch of the union; grantee and
     * username come back quoted and rows are ordered by privilege or role name.
     */
    private static final String sqlUserRoleSysPrivs =
        " select privilege priv, "+
        "        '\"'||username||'\"', "+
        "        decode(admin_option, 'YES', 4, 0) "+
        "   from user_sys_privs "+
        "  where username = ? "+
        " union all "+
        " select granted_role, "+
        "        '\"'||grantee||'\"', "+
        "        decode(admin_option, 'YES', 4, 0) "+
        "   from user_role_privs "+
        "  where grantee = ? "+
        "  order by priv ";

    /**
     * One bind, the index owner; there is no ORDER BY, so rows arrive in whatever order the
     * database returns them.
     */
    private static final String sqlIndColTable =
        " select '\"'||column_name||'\"', "+
        "        descend, "+
        "        '\"'||index_name||'\"' "+
        "   from all_idx_columns "+
        "  where index_owner = ? ";

    /**
     * One bind, the owner. The index type list matches the index queries, so column rows exist
     * only for indexes those queries return; ordering by index then column_position keeps each
     * index's key columns in key order.
     */
    private static final String sqlIndColUser =
        " select '\"'||b.column_name||'\"', "+
        "        b.descend, "+
        "        '\"'||b.index_name||'\"' "+
        "   from all_indexes a, all_idx_columns b "+
        " where a.owner = ? "+
        "    and (a.index_type in ('NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV' )) "+
        "   and a.referential = 'NO' "+
        "    and b.index_owner = a.owner "+
        "    and b.index_name = a.index_name "+
        " order by a.index_name , b.column_position";

    /**
     * One bind, the owner, followed directly by the {0} slot, which must be empty or start with
     * "and". Referential constraints are excluded here; manualFlag is Y only when generated equals
     * 'USER NAME'.
     */
    private static final String sqlConstraints =
        " select '\"'||constraint_name||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        con_type, "+
        "        status, "+
        "        '\"'||owner||'\"', "+
        "        search_condition, "+
        "        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, "+
        "        delete_rule "+   
        "   from all_constraints "+
        "    where owner = ? {0} "+
        "     and con_type != 'REFERENTIAL' "+
        "     order by constraint_name ";

    /**
     * Has no WHERE clause, so as written it reads every visible constraint of every type; any
     * filter must be appended to the text.
     */
    private static final String sqlRefConstraints =
        " select '\"'||constraint_name||'\"' constraint_name, "+
        "        '\"'||table_name||'\"', "+
        "        con_type, "+
        "        status, "+
        "        '\"'||owner||'\"', "+
        "        search_condition, "+
        "        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, "+
        "        delete_rule "+
        "   from all_constraints";

    /**
     * No binds. For each referential constraint a, this returns the constraint b it points to, and
     * the seq column carries a's quoted "owner"."name" so a referenced key can be matched back to
     * the foreign key that uses it.
     */
    private static final String sqlRefConst =
        " select '\"'||b.constraint_name||'\"', "+
        "       '\"'||b.table_name||'\"', "+
        "       b.con_type, "+
        "       b.status, "+
        "       b.search_condition, "+
        "       '\"'||b.owner||'\"', "+
        "       '\"'||a.owner||'\".\"'||a.constraint_name||'\"' seq "+
        "  from all_constraints a, "+
        "       all_constraints b "+
        " where a.con_type = 'REFERENTIAL' "+
        "   and b.owner    = a.r_owner "+
        "   and b.constraint_name = a.r_constraint_name ";

    /**
     * The text ends at FROM with no predicate relating the two views, so any use has to append the
     * WHERE that joins them.
     */
    private static final String sqlOwnConstColumns =
        " select '\"'||b.owner||'\".\"'||b.constraint_name||'\"', "+
        "        '\"'||a.column_name||'\"' "+
        "   from all_cons_columns a, all_constraints b ";

    /**
     * The first column is the quoted key "OWNER"."NAME", for example "HR"."PK_EMP", the same form
     * used for seq in the referential queries, so rows from these queries can be joined in memory.
     */
    private static final String sqlConstCols =
        " select '\"'||b.owner||'\".\"'||b.constraint_name||'\"', "+
        "        '\"'||a.column_name||'\"' "+
        "   from all_cons_columns a, all_constraints b "+
        "  where b.owner = a.owner "+
        "    and b.constraint_name = a.constraint_name "+
        "    and b.con_type in ('NOT NULL','CHECK','UNIQUE','PRIMARY KEY','REFERENTIAL') ";

    /**
     * No binds. seq joins four quoted parts, foreign key owner and name then referenced owner and
     * name, for example "HR"."FK_DEPT"."HR"."PK_DEPT"; the column names returned belong to the
     * referenced constraint b.
     */
    private static final String sqlRefConstCols =
        " select '\"'||a.owner||'\".\"'||a.constraint_name||'\".\"'||b.owner||'\".\"'||b.constraint_name||'\"' seq, "+
        "        '\"'||c.column_name||'\"' "+
        "   from all_constraints a, "+
        "        all_constraints b, "+
        "        all_cons_columns c "+
        "  where a.con_type = 'REFERENTIAL' "+
        "    and b.owner    = a.r_owner "+
        "    and b.constraint_name = a.r_constraint_name "+
        "    and c.owner = b.owner "+
        "    and c.constraint_name = b.constraint_name ";

    /**
     * The inner hierarchical query has no START WITH, so every dependency row starts a chain and
     * each object's level is how deep it sits; max(lev) keeps its deepest level. If X has parent Y
     * and Z has parent X, then Y gets 1, X 2 and Z 3.
     */
    private static final String sqlPSM01 =
        " select b.type, b.name, '\"'||b.owner||'\"', b.text "+
        "   from (select owner, name, type, max(lev) lev "+
        "           from (select owner, name, type, level lev "+
        "                   from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner "+
        "                           from all_dependencies "+
        "                          where owner in ( ";
    /**
     * Restricts the chain to stored code types, and opens the second owner list that filters
     * ALL_SOURCE; the same owners normally go in both lists so source rows and levels line up.
     */
    private static final String sqlPSM02 =
        "                                ) "+
        "                            and type in ('FUNCTION', 'PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'TRIGGER')) "+
        "             connect by prior name = parent_obj_name "+
        "                    and prior type = parent_obj_type "+
        "                    and prior owner = parent_obj_owner) "+
        "         group by owner, name, type) a, "+
        "        (select * "+
        "           from all_source "+
        "          where owner in ( ";
    /**
     * The outer joins keep source objects with no dependency row, and nvl gives them level 1.
     * Within a level the decode ranks PACKAGE 1, PACKAGE BODY 2, FUNCTION 3, PROCEDURE 4, TRIGGER
     * 5 and anything else 6, so a package spec sorts ahead of its body.
     */
    private static final String sqlPSM03 =
        "  )) b "+
        "  where b.owner = a.owner(+) "+
        "    and b.name  = a.name(+) "+
        "    and b.type  = a.type(+) "+
        "  order by nvl(lev, 1), "+
        "           decode(type, 'PACKAGE',1, 'PACKAGE BODY',2, 'FUNCTION',3, 'PROCEDURE',4, 'TRIGGER', 5, 6), "+
        "           b.owner, name ";

    /**
     * Four binds in order: grantee, owner, grantee, owner; each in (?) takes one value. The first
     * branch reads table privileges and the second column privileges, where DISTINCT folds
     * per-column rows into one row per table, privilege and grantee; rows granted to PUBLIC on the
     * owner's objects are included too.
     */
    private static final String sqlObjPrivs =
        "  select privilege, "+
        "        '\"'||owner||'\"' as ownername, "+
        "        '\"'||table_name||'\"' as tablename, "+
        "        decode(grantable, 'YES', 1, 0), "+
        "        '\"'||grantee||'\"' "+
        "  from all_tbl_privs "+
        "  where grantee in (?) "+
        "      or (owner in (?) and grantee = 'PUBLIC') "+
        " union all "+
        "  select distinct privilege," +
        "        '\"'||owner||'\"'," +
        "        '\"'||table_name||'\"'," +
        "        decode(grantable, 'YES', 1, 0)," +
        "        '\"'||grantee||'\"'" +
        "   from all_col_privs "+
        "  where grantee in (?) "+
        "     or (owner in (?) and grantee = 'PUBLIC') " +
        " order by privilege, ownername, tablename ";
    
    /**
     * Same shape, binds and ordering as the ALL_ variant, reading the DBA_ views, which cover
     * grants the connected user cannot see through ALL_ views.
     */
    private static final String sqlObjPrivs_DBA =
        "  select privilege, "+
        "        '\"'||owner||'\"' as ownername, "+
        "        '\"'||table_name||'\"' as tablename, "+
        "        decode(grantable, 'YES', 1, 0), "+
        "        '\"'||grantee||'\"' "+
        "  from dba_tbl_privs "+
        "  where grantee in (?) "+
        "      or (owner in (?) and grantee = 'PUBLIC') "+
        " union all "+
        "  select distinct privilege," +
        "        '\"'||owner||'\"'," +
        "        '\"'||table_name||'\"'," +
        "        decode(grantable, 'YES', 1, 0)," +
        "        '\"'||grantee||'\"'" +
        "   from dba_col_privs "+
        "  where grantee in (?) "+
        "     or (owner in (?) and grantee = 'PUBLIC') " +
        " order by privilege, ownername, tablename ";

    /**
     * No WHERE clause: returns every visible column privilege with quoted column, table and owner
     * names unless conditions are appended.
     */
    private static final String sqlObjPrivCol =
        " select '\"'||column_name||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        '\"'||owner||'\"', "+
        "        privilege "+
        "   from all_col_privs ";

    private static final String sqlObjPrivCol_DBA =
        " select '\"'||column_name||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        '\"'||owner||'\"', "+
        "        privilege "+
        "   from dba_col_privs ";
    
    /**
     * No binds and no owner filter. The (+) outer join to ALL_PART_INDEXES keeps non-partitioned
     * indexes, whose def_tablespace_name then comes back null.
     */
    private static final String sqlIndexes =
        " select '\"'||a.table_name||'\"', "+
        "        a.uniqueness, "+
        "        '\"'||a.index_name||'\"', "+
        "        a.pct_free, "+
        "        a.ini_trans, "+
        "        '\"'||a.tablespace_name||'\"', "+
        "        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), "+
        "        '\"'||a.table_owner||'\"', "+
        "        '\"'||a.owner||'\"', "+
        "        a.partitioned, index_type, "+
        "        b.def_tablespace_name "+
        "   from all_indexes a, all_part_indexes b "+
        " where (a.index_type in ('NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV')) "+
        "    and a.referential = 'NO' "+
        "    and a.owner = b.owner (+) "+
        "    and a.index_name = b.index_name (+)";

    private static final String sqlIndexesExceptByConstraint =
        " select '\"'||a.table_name||'\"', "+
        "        a.uniqueness, "+
        "        '\"'||a.index_name||'\"', "+
        "        a.pct_free, "+
        "        a.ini_trans, "+
        "        '\"'||a.tablespace_name||'\"', "+
        "        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), "+
        "        '\"'||a.table_owner||'\"', "+
        "        '\"'||a.owner||'\"', "+
        "        a.partitioned, index_type, "+
        "        b.def_tablespace_name "+
        "   from all_indexes a, all_part_indexes b "+
        " where (a.index_type in ('NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV')) "+
        "    and a.referential = 'NO' "+
        "    and a.owner = b.owner (+) "+
        "    and a.index_name = b.index_name (+)"+
        "    and not exists "+
        " ( select e.index_name "+
        "   from all_constraints e "+
        "   where a.owner=e.owner "+
        "   and a.index_name=e.constraint_name )";
    
    /**
     * One bind, the owner, and a {0} slot for an extra table condition; ordering by index then
     * partition_no gives each index's partitions in order.
     */
    private static final String sqlNormalIndexPartitions =   
        "select '\"'||b.index_name||'\"' index_name, \n"+
        "      '\"'||a.table_name||'\"' table_name, \n"+
        "        a.locality, \n"+
        "        a.partitioning_type, \n"+
        "        a.partition_count, \n"+
        "        a.def_tablespace_name, \n"+
        "        b.partition_name, \n"+
        "        b.tablespace_name, \n"+
        "        b.bound, \n"+
        "        a.def_subpartition_count \n"+
        "        from all_part_indexes a, \n"+
        "              all_idx_partitions b \n"+
        "         where a.owner = ? \n"+
        "         {0}"+
        "         and b.owner = a.owner \n"+
        "         and b.index_name = a.index_name \n"+
        "         order by a.index_name, b.partition_no";
    
    private static final String sqlNormalIndexPartitionsCondition = " and a.table_name {0} ";
    
    /**
     * Two binds, owner then index name; key columns come back quoted in column_position order.
     */
    private static final String sqlNormalIndexPartitionColumns =   
        "select \n"+
        "      '\"'||column_name||'\"' \n"+
        "      from all_part_key_columns \n"+
        "      where owner = ? and name = ? \n"+
        "      order by column_position";

    /**
     * Three binds in order: owner, index name, partition name; mirrors the table subpartition
     * query over the index views.
     */
    public static final String sqlIndexSubPartitions =
        " select a.subpartitioning_type, "+
        "        '\"'||b.subpartition_name||'\"', "+
        "        b.bound, "+
        "         b.ini_trans, "+
        "         b.pct_free, "+
        "         b.tablespace_name "+
        "   from all_part_indexes a, "+
        "          all_idx_subpartitions b "+
        "\twhere a.owner = ? "+
        "    and b.owner = a.owner "+
        "\t  and b.index_name = ? "+
        "\t  and a.index_name = b.index_name "+
        "\t  and b.partition_name = ? "+
        "\torder by b.subpartition_no";    
    
    /**
     * Four binds: owner and table name, then owner and table name again for the column privilege
     * branch. DISTINCT in the second branch collapses per-column grants to one row per privilege
     * and grantee.
     */
    private static final String sqlTableObjPrivs =
        " select privilege, "+
        "        '\"'||owner||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        decode(grantable, 'YES', 1, 0), "+
        "        '\"'||grantee||'\"' "+
        "   from all_tbl_privs "+
        "  where owner = ? "+
        "    and table_name = ? "+
        "  union all "+
        " select distinct privilege, "+
        "        '\"'||owner||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        decode(grantable, 'YES', 1, 0), "+
        "        '\"'||grantee||'\"' "+
        "   from all_col_privs "+
        "  where owner = ? "+
        "    and table_name = ? "+
        "  order by privilege ";
    
    private static final String sqlTableObjPrivs_DBA =
        " select privilege, "+
        "        '\"'||owner||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        decode(grantable, 'YES', 1, 0), "+
        "        '\"'||grantee||'\"' "+
        "   from dba_tbl_privs "+
        "  where owner = ? "+
        "    and table_name = ? "+
        "  union all "+
        " select distinct privilege, "+
        "        '\"'||owner||'\"', "+
        "        '\"'||table_name||'\"', "+
        "        decode(grantable, 'YES', 1, 0), "+
        "        '\"'||grantee||'\"' "+
        "   from dba_col_privs "+
        "  where owner = ? "+
        "    and table_name = ? "+
        "  order by privilege ";

    /**
     * One bind, the external table owner. Names are returned unquoted, and one row comes back per
     * external table, so a directory used by two tables appears twice.
     */
    private static final String sqlDirectories =
        " select b.table_name, "+
        "\t\t\t a.name, "+
        "\t\t\t a.path "+
        "\tfrom all_directories a, "+
        "\t\t\t all_external_tables b "+
        "where b.owner = ? "+
        "\t and a.name = b.default_directory_name "+
        "  order by a.name ";

    /**
     * One bind, the owner. A location row is joined only when it names the table's default
     * directory.
     */
    private static final String sqlExternalTableInfo =
        " select a.table_name,"+
        "\t\t\t a.default_directory_name, "+
        "\t\t\t a.access_parameters, "+
        "\t\t\t b.location "+
        "\tfrom all_external_tables a, "+
        "          all_external_locations b "+
        " where a.owner = ? and a.owner = b.owner "+
        "         and a.table_name = b.table_name "+
        "\t and a.default_directory_name = b.directory_name ";

    /**
     * Two binds, owner then table name; the same joins as the all-tables version, without the
     * table name column.
     */
    private static final String sqlExternalTableInfoForTable =
        " select "+
        "          a.default_directory_name, "+
        "             a.access_parameters, "+
        "          b.location "+
        "   from all_external_tables a, "+
        "          all_external_locations b "+
        " where a.owner = ? and a.owner = b.owner "+
        "          and a.table_name =? and a.table_name = b.table_name "+
        "  and a.default_directory_name = b.directory_name ";
    
    /**
     * One bind, the link owner. Rows from the dictionary link list are joined to sys._dd_dblink on
     * link name, user name and host, and a link missing from either side is dropped.
     */
    private static final String sqlDBLinks =
        " select a.owner, "+
        "\t\t a.db_link, "+
        "\t\t a.username, "+
        "\t\t"+
        "a.host , b.password "+
        " \tfrom dba_db_links a, sys._dd_dblink b "+
        " where a.owner = ? "+
        " and b.owner_id = 1 and a.db_link = b.link_name and a.username = b.user_name and a.host = b.db_name ";

    /**
     * One bind, the owner; four columns with no password column, so it needs only ALL_ view
     * access, unlike the DBA variant.
     */
    private static final String sqlUserDBLinks =
        " select owner, "+
        "\t\t\t db_link, "+
        "\t\t\t username, "+
        "\t\t\t host "+
        "\tfrom all_db_links "+
        " where owner = ? ";
    
    /**
     * One bind, the user name; links are matched to the user through owner_id = user_id.
     */
    private static final String sqlDBLinksDBA =
        " select U.username,  D.link_name,  D.user_name,  D.db_name, D.password "+
        " from sys._dd_dblink D,  dba_users U "+
        " where U.username = ? and D.owner_id = U.user_id";
}
