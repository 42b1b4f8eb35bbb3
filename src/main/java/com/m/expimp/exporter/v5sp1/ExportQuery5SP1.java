package com.m.expimp.exporter.v5sp1;

import com.m.expimp.exporter.v3.ExportQuery3;

/**
 * Query texts for version 5 SP1. It adds none of its own and supplies the texts of ExportQuery3;
 * ExportQuery6 builds on it.
 */
public class ExportQuery5SP1 extends ExportQuery3 {
}
