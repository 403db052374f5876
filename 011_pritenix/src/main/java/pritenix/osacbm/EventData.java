package pritenix.osacbm;

/*
 *  Diese Klasse soll abstrakt sein. Eine Instanz(ableitung) dieser
 *  Klasse traegt die Ereignisdaten(EventData)
 *
 */

public abstract class EventData
{
    // Jede Klasse die Werte traegt behandelt den Wert auf Ihre Weise
    // Deshalb erhält diese Klasse keine Methoden
}
