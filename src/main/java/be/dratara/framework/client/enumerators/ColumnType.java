/*
 * Lists the column kinds as plain constants with no codes.
 */
package be.dratara.framework.client.enumerators;

public enum ColumnType {
	TEXT,
	HTML,
	DATE, 
	HOUR,
	INT,
	DOUBLE,
	MINUTES,
	IMAGE,
	CHECKBOX,
	WIDGET,
	POSITIONMATRIX,
	DATATYPE, 
	LISTVALUE
}
