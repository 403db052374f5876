package pritenix.osacbm.util;

/**
 * Abstrakte Klasse die verwendet wird um Uhrzeiten (Alarmuhrzeiten)
 * darzustellen. Momentan gibt es 2 bekannte Darstellungen:
 * - GlobalTime und LocalTime, welche eine feste Darstellungsweise 
 * bekommen und
 * - TickTime als nieder Darstellungsart fuer die Uhrzeit.
 */
public abstract class Time {}
