/*
 * Abstract frame that lays out three parts in a row on the shell: a device icon and name on the
 * left, a group of toolbar icons in the middle and a PC icon on the right. Subclasses supply the
 * group title, the icon count, the tool items via addFileButton and the per-icon file information.
 * The icons are split over one or two vertical toolbars depending on their count and the shell
 * font size. changeExtended flips bExtended and rebuilds everything from scratch.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class ToolbarFrame implements IFileInformation {

  /**
   * Icons allowed in one toolbar before a second one is used; lowered to 3 when the shell font is
   * taller than 10.
   */
  private static final int MAXICON_IN_BAR = 4;

  protected ToolItem[] toolItems = null;
  protected final Shell myShell;

  /**
   * Toggled by changeExtended, which rebuilds the frame afterwards.
   */
  protected boolean bExtended = false;

  /**
   * Outer composite created by createElements; disposing it removes the whole frame so it can be
   * rebuilt.
   */
  private Composite parentComposite;

  public ToolbarFrame(Shell parent) {
    myShell = parent;
  }

  public void createElements() {
    parentComposite = new Composite(myShell, SWT.NONE);
    GridLayout gridLayout = new GridLayout(1,true);
    parentComposite.setLayout(gridLayout);
    parentComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

    Composite myComposite = new Composite(parentComposite, SWT.NONE);
    GridLayout layout = new GridLayout(3, false);

    layout.horizontalSpacing = 48;
    myComposite.setLayout(layout);

    GridData data = new GridData(GridData.FILL_BOTH);
    data.horizontalAlignment = GridData.CENTER;
    data.verticalAlignment   = GridData.CENTER;
    data.grabExcessHorizontalSpace = true;

    myComposite.setLayoutData(data);

    // Children of the three-column grid fill its cells in creation order, so the left label, icon
    // group and right label must be created in this sequence.
    createLabelLinks(myComposite);

    // Gruppe fuer Icons:
    GridData dataGroup = new GridData(GridData.FILL_BOTH);
    dataGroup.horizontalAlignment = GridData.CENTER;
    dataGroup.verticalAlignment   = GridData.CENTER;
    dataGroup.grabExcessVerticalSpace = true;

    Group iconGroup = new Group(myComposite, SWT.NONE);
    iconGroup.setText(NameOfTheGroup());


    // One grid column per toolbar, so two bars sit side by side.
    iconGroup.setLayout(new GridLayout(getAnzahlBars(), true));
    iconGroup.setLayoutData(dataGroup);
    createIcons(iconGroup);

    createLabelRechts(myComposite);
  }

  private int getAnzahlBars() {
    // wann muss man umbrechen
    int anzBars = 1;
    int maxInRow = MAXICON_IN_BAR;
    if (myShell.getFont().getFontData()[0].getHeight() > 10 )
      maxInRow = 3;

    // Example: 4 icons with a font height of 12 exceed the limit of 3 and give two bars; with a
    // font height of 10 they fit in one bar.
    if (GetAnzahlIcons() > maxInRow)
      anzBars = 2;

    return anzBars;
  }

  private void createLabelRechts(Composite myComposite) {
    Composite labelComposite = new Composite(myComposite, SWT.NONE);

    labelComposite.setLayout(new RowLayout(SWT.VERTICAL | SWT.RIGHT));
    Image pcIcon = FixMembers.images.getImage(Images.ImageID.ciPC);
    Label pcLabel = new Label(labelComposite, SWT.NONE);
    pcLabel.setImage(pcIcon);
    Label textLabel = new Label(labelComposite, SWT.RIGHT);
    textLabel.setText("    PC / Laptop"); //$NON-NLS-1$
    GridData dataLabelrechts = new GridData();
    dataLabelrechts.horizontalAlignment = GridData.END;
    dataLabelrechts.verticalAlignment   = GridData.CENTER;
    labelComposite.setLayoutData(dataLabelrechts);
  }

  private void createLabelLinks(Composite myComposite) {
    Composite labelComposite = new Composite(myComposite, SWT.NONE);
    labelComposite.setLayout(new RowLayout(SWT.VERTICAL));
    Label vxpLabel = new Label(labelComposite, SWT.NONE);
    Image vxpIcon = FixMembers.images.getImage(Images.ImageID.ciVibxpert);
    vxpLabel.setImage(vxpIcon);

    Label textLabel = new Label(labelComposite, SWT.NONE);
    textLabel.setText(FixMembers.szDeviceName);
    GridData dataLabellinks = new GridData();
    dataLabellinks.horizontalAlignment = GridData.BEGINNING;
    dataLabellinks.verticalAlignment   = GridData.CENTER;
    labelComposite.setLayoutData(dataLabellinks);
  }

  // Icons in die Gruppe
  private void createIcons(Group iconGroup) {
    // in jede Zeile kommen Icons !
    int anzBars  = getAnzahlBars();
    int iconsInBar = GetAnzahlIcons();
    // With two bars the icons are split rounding up, so 5 icons give 3 per bar: bar 0 holds 0..2
    // and bar 1 holds 3..4, because end is clipped to anzIcons.
    if (anzBars > 1)
      iconsInBar = (GetAnzahlIcons() + 1) / anzBars;

    int anzIcons = GetAnzahlIcons();
    // This class never stores into the array itself; entries left unset stay null, which
    // deselectIcons skips.
    toolItems = new ToolItem[anzIcons];
    ToolBar myToolBar[] = null;

    myToolBar = new ToolBar[anzBars];
    // Icons in die Leisten setzen
    int itemNr = 0;
    for (int row = 0; row < anzBars; row++) {
      int start = row*iconsInBar;
      int end = start + iconsInBar;
      if (end > anzIcons) {
        end = anzIcons;
      }
      myToolBar[row] = new ToolBar(iconGroup, SWT.WRAP | SWT.VERTICAL);
      // Umbruch
      GridData dataBar = new GridData();
      dataBar.horizontalAlignment = GridData.CENTER;
      dataBar.verticalAlignment   = GridData.BEGINNING;
      dataBar.grabExcessHorizontalSpace = true;
      myToolBar[row].setLayoutData(dataBar);
      myToolBar[row].setLayout(new FillLayout());
      // the focused toolbar, not the shell, gets the keys: it hands them to the shell's key listeners
      for (org.eclipse.swt.widgets.Listener keyListener : myShell.getListeners(SWT.KeyDown))
        myToolBar[row].addListener(SWT.KeyDown, keyListener);
      Image icon = FixMembers.images.getImage(Images.ImageID.ciPrinterLib);
      // Without the printer library image, no buttons are added to any bar.
      if (icon != null) {
        for (int buttonNr = start; buttonNr < end; buttonNr++) {
          addFileButton(myToolBar[row], buttonNr, itemNr);
          itemNr++;
        }
        if (toolItems[0] != null)
          toolItems[0].setSelection(false);
      }
    }
  }

  public int itemNumber (int itemID) {
    // Example: item 3 maps to 6.
    return itemID*2;
  }


  protected abstract String NameOfTheGroup();

  protected abstract int GetAnzahlIcons();

  public void deselectIcons() {
    if (toolItems == null) return;
    // Null and disposed entries are skipped, so only live items are deselected.
    for (int i = 0; i < toolItems.length; i++) {
      if (toolItems[i] != null) {
        if (!toolItems[i].isDisposed())
          toolItems[i].setSelection(false) ;
      }
    }
  }

  protected abstract void addFileButton(ToolBar toolBar,
      int buttonNr, int itemNr);

  public abstract boolean isRekursiv(int iconNumber);

  public abstract String[] getExtensions(int iconNumber);

  public abstract String getRootName(int iconNumber);

  public abstract String getDeviceHomeDirectory(int iconNumber);

  /**
   * Accepts every file name for every icon.
   */
  public boolean fileNameFits(int iconNumber, String fileName) {
    // liefert immer true
    return true;
  }

  public void changeExtended () {
    bExtended = !bExtended;
    // The old widgets, tool items included, are disposed before createElements makes a new set and
    // a new toolItems array; layout(true) then lays out the shell again around them.
    parentComposite.dispose();
    createElements();
    myShell.layout(true);
  }

}
