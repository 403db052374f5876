/*
 * Window-type codes 0 to 6 as interface constants; 0 is the window type Vibxpert's constructor
 * sets.
 */
package pritenix.webomt.data.device.vibxpert;

/**
 * Fenstertypen
 */
public interface WindowType {
    int WT_RECHECK = 0x0000; // Rechteckfenster
    int WT_HANNING = 0x0001;
    int WT_HAMMING = 0x0002;
    int WT_BLACKMAN = 0x0003;
    int WT_BARTLETT = 0x0004;
    int WT_FLATTOP = 0x0005;
    int WT_KAISER = 0x0006;
}
