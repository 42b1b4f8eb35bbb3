import java.util.List;

import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v3.ExportQuery3;
import com.m.expimp.exporter.v6.ExportQuery6;

/**
 * Prints, for one version and owner, the statement that lists the owner's tables and the one that
 * reads the owner's stored program source, with the values to bind. It connects to no database.
 * Run after the build: java -cp target/classes examples/ExportQueryExample.java 6 HR
 */
public class ExportQueryExample {

    public static void main(String[] args) {
        if (args.length != 2 || !(args[0].equals("3") || args[0].equals("6"))) {
            System.err.println("usage: java -cp target/classes examples/ExportQueryExample.java <3|6> <owner>");
            System.exit(2);
        }
        String version = args[0];
        String owner = args[1];
        AbstractExportQuery query = version.equals("3") ? new ExportQuery3() : new ExportQuery6();

        String tables = query.getSqlTables().replace("{0}", "").replace("{1}", "");
        System.out.println("-- tables of " + owner);
        System.out.println(tables);
        System.out.println("-- binds: " + List.of(owner));

        String source = version.equals("3")
            ? query.getSqlPSM01() + "?" + query.getSqlPSM02() + "?" + query.getSqlPSM03()
            : String.format(query.getSqlPSM01(), "?", "?");
        System.out.println();
        System.out.println("-- stored program source of " + owner + " in dependency order");
        System.out.println(source);
        System.out.println("-- binds: " + List.of(owner, owner));

        if (query.getSqlMaterializedViews() == null) {
            System.out.println();
            System.out.println("-- version " + version + " has no query for materialized views");
        }
    }
}
