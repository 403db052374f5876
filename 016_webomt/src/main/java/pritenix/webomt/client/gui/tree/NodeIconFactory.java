/*
 * Builds the 20-by-20 icons shown beside tree nodes, then hands them out either by numeric node ID
 * or as a whole list per category. The private constructor loads five horizontal strip images and
 * five separate GIF icons from the class path. It then runs Init, which cuts each strip into cells
 * by column, so every icon exists before any caller can reach the instance. GetInstance() lazily
 * creates the single shared instance. GetInstance(int) picks one icon through a switch, and
 * GetInstanceVector(int) returns a category list; both fall back to a default when the number has
 * no case. All fields are filled during construction, and the class itself only reads them
 * afterwards.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import pritenix.components.MatrixIcon;
import pritenix.webomt.client.gui.ResourceLocations;

/**
 * Fields are grouped per category: a list of icons, the strip image the cells come from, and one
 * field per icon.
 */
public class NodeIconFactory implements NodeIconMapping, ResourceLocations {
    /**
     * Returns the one shared factory, building it on the first call; every later call returns the
     * same object, so all callers share the same icon objects and the same lists.
     */
    public static NodeIconFactory GetInstance() {
        // A null static field means no instance yet; the constructor does all the image loading,
        // so only the first call pays for it.
        if (NodeIconFactory.IconFactory == null) {
            NodeIconFactory.IconFactory = new NodeIconFactory();
        }
        return NodeIconFactory.IconFactory;
    }

    /**
     * Cuts each strip image into cells of nIconWidth by nIconHeight and appends each cell to its
     * category list, so the constructor must set the size, the images and the lists before calling
     * it. A cell's left edge is its column times the width, e.g. column 3 of the site strip starts
     * at x = 3 * 20 = 60. Every cell starts at y = 0, so only the top row of each strip is used.
     * The constructor adds the separately loaded GIFs first, so in each list they come before the
     * strip cells.
     */
    private void Init() {
        // The fallback icon reuses column 14 of the measurement type strip (x = 14 * 20 = 280),
        // the same cell used later for InvalidMTypIcon; it is also the only entry of
        // DefaultVector.
        this.DefaultIcon = new MatrixIcon(this.MeasTypesImage, 14 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.DefaultVector.add(this.DefaultIcon);
        // Site strip columns 0 to 5 follow in order after SubwaySiteIcon. Only the DB cell is
        // built with the extra "DB" argument.
        this.DBSiteIcon = new MatrixIcon(this.SiteIconsImage, "DB", 0 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SiteIconsVector.add(this.DBSiteIcon);
        this.AreaSiteIcon = new MatrixIcon(this.SiteIconsImage, 1 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SiteIconsVector.add(this.AreaSiteIcon);
        this.MParkSiteIcon = new MatrixIcon(this.SiteIconsImage, 2 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SiteIconsVector.add(this.MParkSiteIcon);
        this.PlantSiteIcon = new MatrixIcon(this.SiteIconsImage, 3 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SiteIconsVector.add(this.PlantSiteIcon);
        this.StationSiteIcon = new MatrixIcon(this.SiteIconsImage, 4 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SiteIconsVector.add(this.StationSiteIcon);
        this.ShipSiteIcon = new MatrixIcon(this.SiteIconsImage, 5 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SiteIconsVector.add(this.ShipSiteIcon);
        // Segment strip columns 0 to 11 are read in order, giving twelve cells that follow
        // EscalatorSegIcon in SegmentIconsVector.
        this.MachineSegIcon = new MatrixIcon(this.SegIconsImage, 0 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.MachineSegIcon);
        this.ConveyorSegIcon = new MatrixIcon(this.SegIconsImage, 1 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.ConveyorSegIcon);
        this.ProdLineSegIcon = new MatrixIcon(this.SegIconsImage, 2 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.ProdLineSegIcon);
        this.ReciprocSegIcon = new MatrixIcon(this.SegIconsImage, 3 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.ReciprocSegIcon);
        this.TurboSegIcon = new MatrixIcon(this.SegIconsImage, 4 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.TurboSegIcon);
        this.CoolingSegIcon = new MatrixIcon(this.SegIconsImage, 5 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.CoolingSegIcon);
        this.PumpSegIcon = new MatrixIcon(this.SegIconsImage, 6 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.PumpSegIcon);
        this.StirrSegIcon = new MatrixIcon(this.SegIconsImage, 7 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.StirrSegIcon);
        this.TurbineSegIcon = new MatrixIcon(this.SegIconsImage, 8 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.TurbineSegIcon);
        this.BlowerSegIcon = new MatrixIcon(this.SegIconsImage, 9 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.BlowerSegIcon);
        this.ScrewSegIcon = new MatrixIcon(this.SegIconsImage, 10 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.ScrewSegIcon);
        this.WindSegIcon = new MatrixIcon(this.SegIconsImage, 11 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.SegmentIconsVector.add(this.WindSegIcon);
        // Machine strip columns 0 to 13 are read in order. No separate GIF is added to
        // MachIconsVector, so each icon's index in that list equals its column, e.g.
        // GeneratorMachIcon is at index 3.
        this.DefaultMachIcon = new MatrixIcon(this.MachinesImage, 0 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.DefaultMachIcon);
        this.ConvPullyMachIcon = new MatrixIcon(this.MachinesImage, 1 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.ConvPullyMachIcon);
        this.RollBearBoxMachIcon = new MatrixIcon(this.MachinesImage, 2 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.RollBearBoxMachIcon);
        this.GeneratorMachIcon = new MatrixIcon(this.MachinesImage, 3 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.GeneratorMachIcon);
        this.GearSetMachIcon = new MatrixIcon(this.MachinesImage, 4 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.GearSetMachIcon);
        this.GrinderMachIcon = new MatrixIcon(this.MachinesImage, 5 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.GrinderMachIcon);
        this.ReciprocMachIcon = new MatrixIcon(this.MachinesImage, 6 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.ReciprocMachIcon);
        this.CompressMachIcon = new MatrixIcon(this.MachinesImage, 7 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.CompressMachIcon);
        this.MotorMachIcon = new MatrixIcon(this.MachinesImage, 8 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.MotorMachIcon);
        this.MotorPumpMachIcon = new MatrixIcon(this.MachinesImage, 9 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.MotorPumpMachIcon);
        this.MotBeltDriveMachIcon = new MatrixIcon(this.MachinesImage, 10 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.MotBeltDriveMachIcon);
        this.RollingBearHouseMachIcon = new MatrixIcon(this.MachinesImage, 11 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.RollingBearHouseMachIcon);
        this.BlowerMachIcon = new MatrixIcon(this.MachinesImage, 12 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.BlowerMachIcon);
        this.GearBoxMachIcon = new MatrixIcon(this.MachinesImage, 13 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MachIconsVector.add(this.GearBoxMachIcon);
        // Column 0 is VibcodeMLocIcon and column 1 is DefaultMLocIcon, so the list order is oil,
        // vibcode, default, network, while GetInstance maps ID 4 to default and ID 5 to vibcode.
        this.VibcodeMLocIcon = new MatrixIcon(this.MeasLocsImage, 0 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasLocIconsVector.add(this.VibcodeMLocIcon);
        this.DefaultMLocIcon = new MatrixIcon(this.MeasLocsImage, 1 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasLocIconsVector.add(this.DefaultMLocIcon);
        this.NetworkMLocIcon = new MatrixIcon(this.MeasLocsImage, 2 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasLocIconsVector.add(this.NetworkMLocIcon);
        // Measurement type columns are read as 0 to 4, 7 to 9, 19, then 11 to 18, and are appended
        // in that order. Columns 5, 6 and 10 are not read here.
        this.SpectrumMTypIcon = new MatrixIcon(this.MeasTypesImage, 0 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.SpectrumMTypIcon);
        this.TemperatureMTypIcon = new MatrixIcon(this.MeasTypesImage, 1 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.TemperatureMTypIcon);
        this.ShockPulseMTypIcon = new MatrixIcon(this.MeasTypesImage, 2 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.ShockPulseMTypIcon);
        this.ManualMTypIcon = new MatrixIcon(this.MeasTypesImage, 3 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.ManualMTypIcon);
        this.CavitMTypIcon = new MatrixIcon(this.MeasTypesImage, 4 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.CavitMTypIcon);
        this.SpeedMTypIcon = new MatrixIcon(this.MeasTypesImage, 7 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.SpeedMTypIcon);
        this.UnknownMTypIcon = new MatrixIcon(this.MeasTypesImage, 8 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.UnknownMTypIcon);
        this.DCVoltMTypIcon = new MatrixIcon(this.MeasTypesImage, 9 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.DCVoltMTypIcon);
        // Column 19 starts at x = 19 * 20 = 380, the rightmost cell read from this strip. The icon
        // is appended between column 9 and column 11, so list position does not follow column
        // number.
        this.ACVoltMTypIcon = new MatrixIcon(this.MeasTypesImage, 19 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.ACVoltMTypIcon);
        this.VisualMTypIcon = new MatrixIcon(this.MeasTypesImage, 11 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.VisualMTypIcon);
        this.BalanceMTypIcon = new MatrixIcon(this.MeasTypesImage, 12 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.BalanceMTypIcon);
        this.TrackMTypIcon = new MatrixIcon(this.MeasTypesImage, 13 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.TrackMTypIcon);
        // Same cell as DefaultIcon, so invalid measurement types and IDs with no case show the
        // same picture.
        this.InvalidMTypIcon = new MatrixIcon(this.MeasTypesImage, 14 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.InvalidMTypIcon);
        this.NewMTypIconGeneral = new MatrixIcon(this.MeasTypesImage, 15 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.NewMTypIconGeneral);
        this.NewMTypIconOrbit = new MatrixIcon(this.MeasTypesImage, 16 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.NewMTypIconOrbit);
        this.NewMTypIconPhase = new MatrixIcon(this.MeasTypesImage, 17 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.NewMTypIconPhase);
        this.NewMTypIconMMM = new MatrixIcon(this.MeasTypesImage, 18 * this.nIconWidth, 0, this.nIconWidth, this.nIconHeight);
        this.MeasTypeIconsVector.add(this.NewMTypIconMMM);
    }

    /**
     * Maps a node ID to one shared icon through a single switch. Judging by the cases below, IDs
     * fall into families: 0 to 5 and the negatives pick one icon each from different categories,
     * the 1000s sites, the 2000s segments, the 3000s machines, and 6 to 16 plus 100 to 107
     * measurement types. Gaps such as 2003 or 3007 have no case and return DefaultIcon. Once
     * construction has finished, every int therefore yields an icon object.
     */
    public Icon GetInstance(final int nIconID) {
        switch (nIconID) {
            case 0: {
                return this.DBSiteIcon;
            }

            case 1: {
                return this.AreaSiteIcon;
            }

            case 1000: {
                return this.MParkSiteIcon;
            }

            case 1001: {
                return this.PlantSiteIcon;
            }

            case 1002: {
                return this.StationSiteIcon;
            }

            case 1003: {
                return this.ShipSiteIcon;
            }

            // IDs 1004 and 2013 are the only site and segment IDs served by separately loaded GIFs
            // rather than strip cells.
            case 1004: {
                return this.SubwaySiteIcon;
            }

            case 2: {
                return this.MachineSegIcon;
            }

            case 2001: {
                return this.ConveyorSegIcon;
            }

            case 2002: {
                return this.ProdLineSegIcon;
            }

            case 2004: {
                return this.ReciprocSegIcon;
            }

            case 2005: {
                return this.TurboSegIcon;
            }

            case 2006: {
                return this.CoolingSegIcon;
            }

            case 2007: {
                return this.PumpSegIcon;
            }

            case 2008: {
                return this.StirrSegIcon;
            }

            case 2009: {
                return this.TurbineSegIcon;
            }

            case 2010: {
                return this.BlowerSegIcon;
            }

            case 2011: {
                return this.ScrewSegIcon;
            }

            case 2012: {
                return this.WindSegIcon;
            }

            case 2013: {
                return this.EscalatorSegIcon;
            }

            // Low IDs reach into several categories: 2 returns a segment icon, 3 a machine icon,
            // and 4 and 5 measurement location icons.
            case 3: {
                return this.DefaultMachIcon;
            }

            case 3000: {
                return this.ConvPullyMachIcon;
            }

            case 3001: {
                return this.RollBearBoxMachIcon;
            }

            case 3002: {
                return this.GeneratorMachIcon;
            }

            case 3003: {
                return this.GearSetMachIcon;
            }

            case 3004: {
                return this.GrinderMachIcon;
            }

            case 3005: {
                return this.ReciprocMachIcon;
            }

            case 3006: {
                return this.CompressMachIcon;
            }

            case 3008: {
                return this.MotorMachIcon;
            }

            case 3009: {
                return this.MotorPumpMachIcon;
            }

            case 3010: {
                return this.MotBeltDriveMachIcon;
            }

            case 3011: {
                return this.RollingBearHouseMachIcon;
            }

            case 3012: {
                return this.BlowerMachIcon;
            }

            case 3013: {
                return this.GearBoxMachIcon;
            }

            case 4: {
                return this.DefaultMLocIcon;
            }

            case 5: {
                return this.VibcodeMLocIcon;
            }

            // Negative IDs select measurement location icons: -1 returns a strip cell, -2 the
            // separately loaded oil-can GIF.
            case -1: {
                return this.NetworkMLocIcon;
            }

            case -2: {
                return this.OilMLocIcon;
            }

            case 6: {
                return this.UnknownMTypIcon;
            }

            // Cases 8 and 7 appear out of numeric order; the order of cases has no effect on which
            // one matches.
            case 8: {
                return this.ACVoltMTypIcon;
            }

            case 7: {
                return this.DCVoltMTypIcon;
            }

            case 9: {
                return this.VisualMTypIcon;
            }

            case 10: {
                return this.BalanceMTypIcon;
            }

            case 11: {
                return this.TrackMTypIcon;
            }

            case 12: {
                return this.InvalidMTypIcon;
            }

            case 13: {
                return this.NewMTypIconGeneral;
            }

            case 14: {
                return this.NewMTypIconOrbit;
            }

            case 15: {
                return this.NewMTypIconPhase;
            }

            case 16: {
                return this.NewMTypIconMMM;
            }

            // In the 100 range, 100 and 102 return the separately loaded time-waveform and
            // overall-vibration GIFs, and the other IDs return strip cells.
            case 100: {
                return this.TimeMTypIcon;
            }

            case 104: {
                return this.CavitMTypIcon;
            }

            case 105: {
                return this.SpeedMTypIcon;
            }

            case 106: {
                return this.TemperatureMTypIcon;
            }

            case 107: {
                return this.ManualMTypIcon;
            }

            case 101: {
                return this.SpectrumMTypIcon;
            }

            case 103: {
                return this.ShockPulseMTypIcon;
            }

            case 102: {
                return this.VibraMTypIcon;
            }

            // Any ID without a case lands here, which is why an unexpected node kind still draws
            // an icon instead of null.
            default: {
                return this.DefaultIcon;
            }
        }
    }

    /**
     * Returns a whole category list. The numbering here (0 sites, 1 segments, 2 machines, 3
     * locations, 5 and 7 measurement types) is separate from the node IDs in GetInstance. The list
     * returned is the factory's own field, so a caller that adds or removes entries changes it for
     * every later caller. Other types, such as 4 or 6, get DefaultVector, which holds only
     * DefaultIcon.
     */
    public Vector GetInstanceVector(final int nItemType) {
        switch (nItemType) {
            case 0: {
                return this.SiteIconsVector;
            }

            case 1: {
                return this.SegmentIconsVector;
            }

            case 2: {
                return this.MachIconsVector;
            }

            case 3: {
                return this.MeasLocIconsVector;
            }

            // Types 7 and 5 return the same list of 19 icons, beginning with the overall-vibration
            // and time-waveform GIFs.
            case 7:
            case 5: {
                return this.MeasTypeIconsVector;
            }

            default: {
                return this.DefaultVector;
            }
        }
    }

    /**
     * Private, so GetInstance() is the only way to obtain a factory. The order matters: size
     * fields and lists must exist before the GIF icons are added and before Init reads them.
     */
    private NodeIconFactory() {
        this.nIconWidth = this.DEFAULT_WIDTH;
        this.nIconHeight = this.DEFAULT_HEIGHT;
        this.DefaultVector = new Vector();
        this.SiteIconsVector = new Vector();
        this.SegmentIconsVector = new Vector();
        this.MachIconsVector = new Vector();
        this.MeasLocIconsVector = new Vector();
        this.MeasTypeIconsVector = new Vector();
        // Resources are resolved through this class's own loader, so each path is looked up from
        // the root of the class path, e.g. images/webomt/sites.gif.
        this.CLoader = this.getClass().getClassLoader();
        // Toolkit.getImage returns without waiting for the pixels, whereas the ImageIcon
        // constructors below wait for their image to load.
        this.SiteIconsImage = Toolkit.getDefaultToolkit().getImage(this.CLoader.getResource("images/webomt/sites.gif"));
        this.SegIconsImage = Toolkit.getDefaultToolkit().getImage(this.CLoader.getResource("images/webomt/segments.gif"));
        this.MeasTypesImage = Toolkit.getDefaultToolkit().getImage(this.CLoader.getResource("images/webomt/meastypes.gif"));
        this.MachinesImage = Toolkit.getDefaultToolkit().getImage(this.CLoader.getResource("images/webomt/machines.gif"));
        this.MeasLocsImage = Toolkit.getDefaultToolkit().getImage(this.CLoader.getResource("images/webomt/measlocs.gif"));
        // These five icons are whole files rather than strip cells, and they are added before Init
        // runs. Each therefore takes index 0 of its list, except the time-waveform icon, which
        // takes index 1 after overall vibration.
        this.SubwaySiteIcon = new ImageIcon(this.CLoader.getResource("images/webomt/subway.gif"));
        this.SiteIconsVector.add(this.SubwaySiteIcon);
        this.EscalatorSegIcon = new ImageIcon(this.CLoader.getResource("images/webomt/escalator.gif"));
        this.SegmentIconsVector.add(this.EscalatorSegIcon);
        this.VibraMTypIcon = new ImageIcon(this.CLoader.getResource("images/webomt/overallvibration.gif"));
        this.MeasTypeIconsVector.add(this.VibraMTypIcon);
        this.TimeMTypIcon = new ImageIcon(this.CLoader.getResource("images/webomt/timewaveform.gif"));
        this.MeasTypeIconsVector.add(this.TimeMTypIcon);
        this.OilMLocIcon = new ImageIcon(this.CLoader.getResource("images/webomt/oilcan.gif"));
        this.MeasLocIconsVector.add(this.OilMLocIcon);
        this.Init();
    }

    /**
     * Holds the single instance; stays null until the first GetInstance() call.
     */
    private static NodeIconFactory IconFactory = null;
    private ClassLoader CLoader;
    /**
     * Every cell offset in Init is a multiple of nIconWidth, which is copied from this value, so
     * changing it moves every cell boundary in all five strips at once.
     */
    private final int DEFAULT_WIDTH = 20;
    private int nIconWidth;
    private final int DEFAULT_HEIGHT = 20;
    /**
     * Copied from DEFAULT_HEIGHT; every cell is cut this tall starting at y = 0.
     */
    private int nIconHeight;
    private Icon DefaultIcon;
    /**
     * Holds only DefaultIcon; returned for item types that GetInstanceVector does not match.
     */
    private Vector DefaultVector;
    private Vector SiteIconsVector;
    /**
     * Source strip for site cells; Init reads columns 0 to 5.
     */
    private Image SiteIconsImage;
    private Icon DBSiteIcon;
    private Icon AreaSiteIcon;
    private Icon MParkSiteIcon;
    private Icon PlantSiteIcon;
    private Icon StationSiteIcon;
    private Icon ShipSiteIcon;
    /**
     * Loaded from subway.gif rather than the strip; reached by ID 1004 and first in
     * SiteIconsVector.
     */
    private Icon SubwaySiteIcon;
    private Vector SegmentIconsVector;
    /**
     * Source strip for segment cells; Init reads columns 0 to 11.
     */
    private Image SegIconsImage;
    private Icon MachineSegIcon;
    private Icon ConveyorSegIcon;
    private Icon ProdLineSegIcon;
    private Icon ReciprocSegIcon;
    private Icon TurboSegIcon;
    private Icon CoolingSegIcon;
    private Icon PumpSegIcon;
    private Icon StirrSegIcon;
    private Icon TurbineSegIcon;
    private Icon BlowerSegIcon;
    private Icon ScrewSegIcon;
    private Icon WindSegIcon;
    /**
     * Loaded from escalator.gif; reached by ID 2013 and first in SegmentIconsVector.
     */
    private Icon EscalatorSegIcon;
    private Vector MachIconsVector;
    /**
     * Source strip for machine cells; Init reads columns 0 to 13.
     */
    private Image MachinesImage;
    private Icon DefaultMachIcon;
    private Icon ConvPullyMachIcon;
    private Icon RollBearBoxMachIcon;
    private Icon GeneratorMachIcon;
    private Icon GearSetMachIcon;
    private Icon GrinderMachIcon;
    private Icon ReciprocMachIcon;
    private Icon CompressMachIcon;
    private Icon MotorMachIcon;
    private Icon MotorPumpMachIcon;
    private Icon MotBeltDriveMachIcon;
    private Icon RollingBearHouseMachIcon;
    private Icon BlowerMachIcon;
    private Icon GearBoxMachIcon;
    private Vector MeasLocIconsVector;
    /**
     * Source strip for measurement location cells; Init reads columns 0 to 2.
     */
    private Image MeasLocsImage;
    private Icon VibcodeMLocIcon;
    private Icon DefaultMLocIcon;
    /**
     * Loaded from oilcan.gif; reached by ID -2 and first in MeasLocIconsVector.
     */
    private Icon OilMLocIcon;
    private Icon NetworkMLocIcon;
    private Vector MeasTypeIconsVector;
    /**
     * Source strip for measurement type cells and for DefaultIcon; Init reads columns 0 to 4, 7 to
     * 9 and 11 to 19.
     */
    private Image MeasTypesImage;
    private Icon SpectrumMTypIcon;
    private Icon TemperatureMTypIcon;
    private Icon ShockPulseMTypIcon;
    private Icon ManualMTypIcon;
    private Icon CavitMTypIcon;
    /**
     * Loaded from overallvibration.gif; reached by ID 102.
     */
    private Icon VibraMTypIcon;
    /**
     * Loaded from timewaveform.gif; reached by ID 100.
     */
    private Icon TimeMTypIcon;
    private Icon SpeedMTypIcon;
    private Icon UnknownMTypIcon;
    private Icon DCVoltMTypIcon;
    private Icon ACVoltMTypIcon;
    private Icon VisualMTypIcon;
    private Icon BalanceMTypIcon;
    private Icon TrackMTypIcon;
    private Icon InvalidMTypIcon;
    private Icon NewMTypIconGeneral;
    private Icon NewMTypIconOrbit;
    private Icon NewMTypIconPhase;
    private Icon NewMTypIconMMM;
}
