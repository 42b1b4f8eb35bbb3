/*
 * Holds the SQL text used to export schema metadata from Oracle data dictionary views, and
 * overrides or adds to the queries inherited from ExportQuery5SP1. Each query is a private
 * constant that its getter returns unchanged. The caller fills in the placeholders: %s slots with
 * an owner list, {0} to {3} slots with extra SQL text, and ? markers as JDBC bind values in the
 * order they appear. Several queries come in pairs, with and without ALL_PART_TABLES.INTERVAL. The
 * column probe lets a caller choose which member of a pair to run.
 */
package com.m.expimp.exporter.v6;

import com.m.expimp.exporter.v5sp1.ExportQuery5SP1;

public class ExportQuery6 extends ExportQuery5SP1 {

    /**
     * Naming INTERVAL directly makes the statement raise an invalid-identifier error when
     * ALL_PART_TABLES lacks that column. Whether it succeeds or fails therefore tells which
     * partition query variant can run.
     */
    private static final String sqlCheckIntervalColumn =
        "SELECT COUNT(INTERVAL) FROM ALL_PART_TABLES";

    /**
     * Returns source lines of functions, packages, package bodies, procedures, triggers and type
     * bodies. Both %s slots take the same owner list. The CONNECT BY walk gives each object its
     * deepest level. Objects outside the hierarchy survive through the outer join and sort as
     * level 1 via nvl. Within a level, the decode ranks PACKAGE 1 through TYPE BODY 6, so at equal
     * depth a package spec sorts before its body, and lines stay in source order. NOT EXISTS drops
     * units named as a log_trigger in all_mview_logs for that owner. The outer join to
     * all_triggers leaves status null for non-triggers.
     */
    private static final String sqlPSM01 =
        " select a.type, a.name, '\"'||a.owner||'\"', a.text,  " +
        "a.line, c.status from (" +
        " select b.type, b.name,  b.owner, b.text, b.line, lev " +
        "   from (select owner, name, type, max(lev) lev " +
        "           from (select owner, name, type, level lev " +
        "                   from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner " +
        "                           from all_dependencies " +
        "                          where owner in ( %s " +
        "                               ) " +
        "                            and type in ('FUNCTION', 'PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'TRIGGER', 'TYPE BODY'))" +
        "             connect by prior name = parent_obj_name " +
        "                    and prior type = parent_obj_type " +
        "                    and prior owner = parent_obj_owner)" +
        "         group by owner, name, type) a, " +
        "        (select * " +
        "           from all_source " +
        "          where owner in ( %s  ) and type in ('FUNCTION', 'PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'TRIGGER', 'TYPE BODY')) b " +
        "  where NOT EXISTS ( " +
        "                         select 1 " +
        "                     from all_mview_logs c " +
        "                         where c.log_owner = a.owner " +
        "                     and b.name = log_trigger ) " +
        "    and b.owner = a.owner(+) " +
        "    and b.name  = a.name(+) " +
        "    and b.type  = a.type(+) " +
        ") a, " +
        "   all_triggers c " +
        " where a.owner=c.owner (+) " +
        " and a.name=c.trigger_name(+) " +
        " order by nvl(lev, 1), " +
        "           decode(type, 'PACKAGE',1, 'PACKAGE BODY',2, 'FUNCTION',3, 'PROCEDURE',4, 'TRIGGER', 5, 'TYPE BODY', 6, 7), " +
        "           a.owner, name, line ";
    
        /**
         * Returns one row per partition of RANGE, LIST or HASH partitioned tables for the single
         * bound owner. Table, partition and tablespace names come back wrapped in double quotes,
         * ready to use as quoted identifiers. There is no ORDER BY, so partitions arrive in no
         * guaranteed order. Compression is the tenth column here; the interval variant below
         * inserts a.interval ninth...tenth, pushing compression to eleventh.
         */
        private static final String sqlTablePartitions = 
    " select '\"'||b.table_name||'\"', " +
    "        '\"'||b.partition_name||'\"', " +
    "        b.bound, " +
    "        b.partition_no, " +
    "        '\"'||b.tablespace_name||'\"', " +
    "        b.pct_free, " +
    "        b.ini_trans, " +
    "        a.partitioning_type, " +
    "        a.def_tablespace_name, " +
    "        b.compression " +
    "   from all_part_tables a, " +
    "        all_tbl_partitions b " +
    "  where a.owner = ? " +
    "    and a.partitioning_type in ('RANGE', 'LIST', 'HASH') " +
    "    and b.owner = a.owner " +
    "    and b.table_name = a.table_name ";

    /*
        * Same as sqlTablePartitions, plus the interval column
        */
        private static final String sqlTablePartitionsWithInteval = 
    " select '\"'||b.table_name||'\"', " +
    "        '\"'||b.partition_name||'\"', " +
    "        b.bound, " +
    "        b.partition_no, " +
    "        '\"'||b.tablespace_name||'\"', " +
    "        b.pct_free, " +
    "        b.ini_trans, " +
    "        a.partitioning_type, " +
    "        a.def_tablespace_name, " +
    "        a.interval, " +
    "        b.compression " +
    "   from all_part_tables a, " +
    "        all_tbl_partitions b " +
    "  where a.owner = ? " +
    "    and a.partitioning_type in ('RANGE', 'LIST', 'HASH') " +
    "    and b.owner = a.owner " +
    "    and b.table_name = a.table_name ";

    /**
     * Narrows to one table, with two binds in the order owner, then table name. It keeps any
     * partitioning type, drops def_tablespace_name, and sorts by partition_no so partitions come
     * back in their defined sequence. Compression is the ninth column. In the interval variant
     * below it moves to tenth, behind a.interval.
     */
    private static final String sqlTablePartitionTable = 
    " select '\"'||b.table_name||'\"', " +
    "        '\"'||b.partition_name||'\"', " +
    "        b.bound, " +
    "        b.partition_no, " +
    "        '\"'||b.tablespace_name||'\"', " +
    "        b.pct_free, " +
    "        b.ini_trans, " +
    "        a.partitioning_type, " +
    "        b.compression " +
    "   from all_part_tables a, " +
    "        all_tbl_partitions b " +
    "  where a.owner = ? " +
    "    and a.table_name = ? " +
    "    and b.owner = a.owner " +
    "    and b.table_name = a.table_name " +
    "  order by a.table_name, b.partition_no ";

    /*
    * Same as sqlTablePartitionTable, plus the interval column
    */
    private static final String sqlTablePartitionTableWithInterval = 
    " select '\"'||b.table_name||'\"', " +
    "        '\"'||b.partition_name||'\"', " +
    "        b.bound, " +
    "        b.partition_no, " +
    "        '\"'||b.tablespace_name||'\"', " +
    "        b.pct_free, " +
    "        b.ini_trans, " +
    "        a.partitioning_type, " +
    "        a.interval, " +
    "        b.compression " +
    "   from all_part_tables a, " +
    "        all_tbl_partitions b " +
    "  where a.owner = ? " +
    "    and a.table_name = ? " +
    "    and b.owner = a.owner " +
    "    and b.table_name = a.table_name " +
    "  order by a.table_name, b.partition_no ";

    /**
     * Reads non-referential constraints for one owner. Two ? binds both take the owner, the second
     * one for the materialized view subquery. The caller's {0} text lands in the select list right
     * after t.iot_type. The {1} to {3} text lands between the owner predicate and the next AND, so
     * it must be empty or form complete AND predicates. Tables whose names start with DR$ or DR#
     * are skipped. On index-organized tables, NOT NULL and primary key ('P') constraints are
     * skipped. Tables that are non-prebuilt materialized views are skipped too.
     */
    private static final String sqlConstraints = 
    " select '\"'||constraint_name||'\"', \n" +
    "        '\"'||c.table_name||'\"', \n" +
    "        con_type, \n" +
    "        status, \n" +
    "        '\"'||c.owner||'\"', \n" +
    "        search_condition, \n" +
    "        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, \n" +
    "        delete_rule, \n" +
    "        t.iot_type {0}\n" +
    "   from all_constraints c, all_tables t \n" +
    "    where c.owner = ? \n {1} {2} {3}" +
    "      and c.table_name not like 'DR$%' " +
    "      and c.table_name not like 'DR#%' " +
    "      and c.owner = t.owner and c.table_name = t.table_name \n" +
    "      and ( t.iot_type is null or \n" +
    "              (t.iot_type like 'IOT%' and c.con_type != 'NOT NULL' and \n" +
    "               c.constraint_type != 'P') \n" +
    "          ) \n" +
    "      and  c.table_name NOT IN ( \n" +
    "           select m.mview_name from all_mviews m \n" +
    "           where m.owner = ? and m.build_mode != 'PREBUILT') \n" +
    "      and con_type != 'REFERENTIAL' \n" +
    "    order by constraint_name ";

    /**
     * Shares the first eight columns of sqlConstraints and puts {0} at the end of the select list.
     * The text stops at FROM all_constraints with no WHERE, so any row filtering has to be
     * appended to the returned string.
     */
    private static final String sqlRefConstraints = 
    " select '\"'||constraint_name||'\"' constraint_name, " + 
    "        '\"'||table_name||'\"', " + 
    "        con_type, " + 
    "        status, " + 
    "        '\"'||owner||'\"', " + 
    "        search_condition, " + 
    "        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, " + 
    "        delete_rule {0} "+
    "  from all_constraints ";

    /**
     * Lists indexes of the listed types on tables owned by the first bound owner. The second bind
     * is the owner used to exclude non-prebuilt materialized view tables. The (+) outer join to
     * all_part_indexes keeps non-partitioned indexes, whose last three columns then come back
     * null. Index and table names beginning with DR$ or DR# are excluded.
     */
    private static final String sqlIndexes = 
    " select '\"'||a.table_name||'\"', " + 
    "        a.uniqueness, " + 
    "        '\"'||a.index_name||'\"', " + 
    "        a.pct_free, " + 
    "        a.ini_trans, " + 
    "        '\"'||a.tablespace_name||'\"', " + 
    "        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), " + 
    "        '\"'||a.table_owner||'\"', " + 
    "        '\"'||a.owner||'\"', " + 
    "        a.partitioned, index_type, " + 
    "        b.def_tablespace_name, " + 
    "        b.locality, " + 
    "        b.partitioning_type " + 
    "   from all_indexes a, all_part_indexes b " + 
    " where (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', " + 
    "         'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV', 'FUNCTION-BASED BITMAP', 'BITMAP')) " + 
    "    and a.referential = 'NO' " + 
    "    and a.index_name not like 'DR$%' " + 
    "    and a.index_name not like 'DR#%' " + 
    "    and a.index_type != 'LOB' " + 
    "    and a.owner = b.owner (+) " + 
    "    and a.index_name = b.index_name (+) " + 
    "  and a.table_owner = ? " + 
    "  and a.table_name NOT IN ( " + 
    "          select mview_name " + 
    "          from all_mviews " + 
    "          where owner = ? " + 
    "          and build_mode != 'PREBUILT' ) " + 
    "    and a.table_name not like 'DR$%' " + 
    "    and a.table_name not like 'DR#%' ";

    /**
     * Same columns and binds as sqlIndexes, but it also drops any index whose name equals a
     * constraint name of the same owner in all_constraints. Of the name filters, only table names
     * beginning with DR# are excluded here.
     */
    private static final String sqlIndexesExceptByConstraint = 
    " select '\"'||a.table_name||'\"', " + 
    "        a.uniqueness, " + 
    "        '\"'||a.index_name||'\"', " + 
    "        a.pct_free, " + 
    "        a.ini_trans, " + 
    "        '\"'||a.tablespace_name||'\"', " + 
    "        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), " + 
    "        '\"'||a.table_owner||'\"', " + 
    "        '\"'||a.owner||'\"', " + 
    "        a.partitioned, index_type, " + 
    "        b.def_tablespace_name, " + 
    "        b.locality, " + 
    "        b.partitioning_type " + 
    "   from all_indexes a, all_part_indexes b " + 
    " where (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', " + 
    "         'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV', 'FUNCTION-BASED BITMAP', 'BITMAP')) " + 
    "    and a.referential = 'NO' " + 
    "    and a.owner = b.owner (+) " + 
    "    and a.index_name = b.index_name (+) " + 
    "  and a.table_owner = ? " + 
    "  and a.table_name NOT IN ( " + 
    "          select mview_name " + 
    "          from all_mviews " + 
    "          where owner = ? " + 
    "          and build_mode != 'PREBUILT' ) " + 
    "    and a.table_name not like 'DR#%' " + 
    "    and not exists  ( select e.index_name " +  
    "   from all_constraints e " + 
    "   where a.owner=e.owner " + 
    "   and a.index_name=e.constraint_name )";

 /**
  * Lists the columns of one index, binding index owner then index name, in column_position order.
  * The full outer join attaches column_expression where a position is expression-based. Because
  * the WHERE clause tests b's columns, only rows present in all_idx_columns are returned; plain
  * columns get a null expression.
  */
 private static final String sqlIndColUser = 
     "select '\"'||b.column_name||'\"', b.descend, c.column_expression " + 
     " from all_idx_columns b full outer join all_idx_expressions c " + 
     " on b.index_owner = c.index_owner " + 
     " and b.index_name = c.index_name " + 
     " and b.table_name = c.table_name " + 
     " and b.column_position = c.column_position " + 
     " where b.index_owner = ? " + 
     " and b.index_name = ? " + 
     " order by b.index_name, b.column_position";
 
    /**
     * Follows the same dependency-depth scheme as sqlPSM01, restricted to TYPE specifications,
     * with the same owner list in both %s slots. It returns five columns, with no trigger status,
     * ordered by depth, then owner, name and line.
     */
    private static final String sqlTypes = 
        " select b.type, b.name, '\"'||b.owner||'\"', b.text,  " +
        "b.line " +
        "   from (select owner, name, type, max(lev) lev " +
        "           from (select owner, name, type, level lev " +
        "                   from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner " +
        "                           from all_dependencies " +
        "                          where owner in ( %s " +
        "                               ) " +
        "                            and type in ('TYPE'))" +
        "             connect by prior name = parent_obj_name " +
        "                    and prior type = parent_obj_type " +
        "                    and prior owner = parent_obj_owner)" +
        "         group by owner, name, type) a, " +
        "        (select * " +
        "           from all_source " +
        "          where owner in ( %s  ) and type in ('TYPE')) b " +
        "  where NOT EXISTS ( " +
        "                         select 1 " +
        "                     from all_mview_logs c " +
        "                         where c.log_owner = a.owner " +
        "                     and b.name = log_trigger ) " +
        "    and b.owner = a.owner(+) " +
        "    and b.name  = a.name(+) " +
        "    and b.type  = a.type(+) " +
        "  order by nvl(lev, 1), " +
        "            b.owner, name, line ";
    
    /*
        * LOB column properties, skipping XMLTYPE columns
        */
        private static final String sqlTableLobColpropExceptXMLType = 
    " select '\"'||a.table_name||'\"', " +
    "        '\"'||a.column_name||'\"', " +
    "        '\"'||a.segment_name||'\"', " +
    "        '\"'||a.tablespace_name||'\"', " +
    "        a.in_row " +
    "   from ALL_LOBS a, " +
    "        ALL_TABLES b, " +
    "        ALL_TAB_COLUMNS c " +
    "  where a.owner = ? " +
    "    and b.owner = a.owner " +
    "    and b.owner = c.owner " +
    "    and c.data_type not in ('XMLTYPE') " +
    "    and c.column_name = a.column_name " +
    "    and b.table_name = a.table_name " +
    "    and b.table_name = c.table_name ";

    /**
     * Returns LOB segment settings for tables of the bound owner, adding encrypt, compression and
     * deduplication. That gives eight columns, against five in the XMLTYPE-excluding query, which
     * joins ALL_TAB_COLUMNS to filter on data_type.
     */
    private static final String sqlTableLobColprop =
        " select '\"'||a.table_name||'\"', " + 
        "        '\"'||a.column_name||'\"', " + 
        "        '\"'||a.segment_name||'\"', " + 
        "        '\"'||a.tablespace_name||'\"', " + 
        "        a.in_row, " + 
        "        a.encrypt, " + 
        "        a.compression, " + 
        "        a.deduplication " + 
        "   from ALL_LOBS a, " + 
        "        ALL_TABLES b " + 
        "  where a.owner = ? " + 
        "    and b.owner = a.owner " + 
        "    and b.table_name = a.table_name " + 
        "    and a.column_name IN (SELECT COLUMN_NAME FROM ALL_TAB_COLUMNS)";

    /**
     * Replaces the inherited PL/SQL source query with this dependency-ordered version, which
     * includes trigger status as the sixth column.
     */
    @Override
    public String getSqlPSM01() {
        return sqlPSM01;
    }
    
    public String getSqlTablePartition() {
        return sqlTablePartitions;
    }
    
    public String getSqlTablePartitionTable(){
        return sqlTablePartitionTable;
    }

    /**
     * The returned text still holds the {0} to {3} slots and two owner binds, which must be filled
     * before execution.
     */
    public String getSqlConstraint() {
        return sqlConstraints;
    }    

    /**
     * Returns text ending at the FROM clause, with {0} still unsubstituted.
     */
    @Override
    public String getSqlRefConstraint() {
        return sqlRefConstraints;
    }

    public String getSqlIndexes(){
        return sqlIndexes;
    }

    public String getSqlIndexesExceptByConstraint() {
        return sqlIndexesExceptByConstraint;
    }

    public String getSqlIndColUser() {
        return sqlIndColUser;
    }
    
    /**
     * The caller runs this probe to decide between getSqlTablePartition and
     * getSqlTablePartitionsWithInteval, and likewise between the two single-table variants.
     */
    public String getSqlCheckIntervalColumn(){
        return sqlCheckIntervalColumn;
    }

    public String getSqlTablePartitionsWithInteval() {
        return sqlTablePartitionsWithInteval;
    }

    public String getSqlTablePartitionTableWithInterval() {
        return sqlTablePartitionTableWithInterval;
    }

    public String getSqlTypes(){
        return sqlTypes;
    }

    /**
     * Overrides the inherited query with this version's XMLTYPE-skipping LOB query, which has one
     * owner bind.
     */
    @Override
    public String getTableLobColpropExceptXMLType() {
        return sqlTableLobColpropExceptXMLType;
    }

    public String getTableLobColProp(){
        return sqlTableLobColprop;
    }
}
