/*
 * Lays template elements out down the page one below another, keeping clear of bands taken by
 * page-makeup text and image elements. The constructor takes the page's pixel size from the
 * template and builds freeSpaceList, the vertical bands left between merged blocked areas, on a
 * relative scale whose page end is MaxRelPosY. adjustBounds then places each element in the first
 * band with room after the previous element, stretches table-like types to fill that band, and
 * turns the page or shrinks the element when nothing fits. finishTable, called for the element
 * just placed, records its unused height so the next element moves up. turnPage clears the chain
 * of previous elements.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorElement;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.user.PageSettings;

public class DynamicLayouter extends Layouter
{
// data members

	final private int MaxRelPosY = 10000;
	/**
	 * Relative spacing kept above each placed element and between an element and the end of its
	 * band.
	 */
	final private int nGapVertical;
	/**
	 * Twice the gap: blocks this close to the page edge or to each other are joined, and free
	 * bands no taller than this are dropped.
	 */
	final private int nNearlyFullPage;
	/**
	 * Last placed element; the next one starts below it. Null means start at the top of a band.
	 */
	private TemplateElement previousElement;
	private int nPreviousRemaining;
	private int nPreviousExtra;
	/**
	 * Backup of the previous element and its remaining and extra values, restored when the
	 * previous element fails isPageRefVerified.
	 */
	private TemplateElement beforePrevious;
	private int nBeforeRemaining;
	private int nBeforeExtra;
	/**
	 * Vertical free bands in top-to-bottom order; only y and height are used.
	 */
	private List<Rectangle> freeSpaceList;
	/**
	 * Page size in pixels, used to convert between pixel and relative heights.
	 */
	private final Dimension PAGE_DIMENSION;


// interface of Layouter overriding


	DynamicLayouter(Template reportTemplate, int nSpacing, Log appLogger)
	{
		super( appLogger );

		nGapVertical = nSpacing;
		nNearlyFullPage = nGapVertical * 2;

		PAGE_DIMENSION = determinePageDimension( reportTemplate );

		if( log != null && log.isDebugEnabled() )
		{ log.debug( "gap-v=" + nGapVertical + ",page-dim=" + PAGE_DIMENSION );	}


		// Must run after nNearlyFullPage is set, since blocked areas are merged and free bands
		// filtered by that value.
		determineFreeSpaces( reportTemplate );
	}


	// virtual
	void adjustBounds( TemplateElement element )
	{
		if( log != null && log.isDebugEnabled() )
		{
			String szInfo = "element-type=" + element.getClass().getName() +
				",y-pos=" + element.getPosY() + ",height=" + element.getSizeY();

			log.debug( szInfo );
		}


		// Page-makeup text and image elements keep their template position and only record their
		// page reference.
		if( element instanceof TextElement )
		{
			storePageRef(element);

			if( ((TextElement)element).isPageMakeup() ) return;
		}
		else if( element instanceof ImageElement )
		{
			storePageRef(element);

			if( ((ImageElement)element).isPageMakeup() ) return;
		}
		else if( element instanceof GraphElement )
		{
			// Graphs shorter than 190 pixels are raised to the relative height of 191 pixels.
			final Rectangle elemAbsoluteSize = scaleBounds( element, PAGE_DIMENSION );
			if( elemAbsoluteSize.height < 190 )
			{
				final Rectangle relativeMinimum =
					PageSettingsUtility.ConvertBoundsToDeciPercent(
						new Rectangle( 1, 191 ), PAGE_DIMENSION );

				element.setSizeY( relativeMinimum.height );
			}
		}


		int nNewPos = nGapVertical;

		// When isPageRefVerified accepts the previous element, it and its values become the
		// backup; otherwise the backup replaces them.
		if( isPageRefVerified(previousElement) )
		{
			beforePrevious = previousElement;
			nBeforeRemaining = nPreviousRemaining;
			nBeforeExtra = nPreviousExtra;
		}
		else
		{
			previousElement = beforePrevious;
			nPreviousRemaining = nBeforeRemaining;
			nPreviousExtra = nBeforeExtra;
		}


		boolean bNotEnoughSpace = true;

		Iterator<Rectangle> freeSpaceIterator = freeSpaceList.iterator();
		while( freeSpaceIterator.hasNext() )
		{
			final Rectangle freeSpace = freeSpaceIterator.next();
			final int nEndOfSpace = freeSpace.y + freeSpace.height;

			if( log != null && log.isDebugEnabled() )
			{ log.debug( "max-space=" + nEndOfSpace ); }

			// Bands that end above the previous element's top lie behind it and are skipped.
			if( previousElement != null &&
				previousElement.getPosY() > nEndOfSpace ) continue;

			nNewPos = determineNewPos( freeSpace );

			// The element does not fit in this band, so the next band is tried from its top.
			if( nNewPos + element.getSizeY() + nGapVertical > nEndOfSpace )
			{ previousElement = null; continue; }

			bNotEnoughSpace = false;

			// These types grow to fill the rest of the band.
			if( element instanceof AlarmElement ||
				element instanceof CompliantElement ||
				element instanceof EventElement ||
				element instanceof FindingSearchElement ||
				element instanceof TableElement )
			{
				element.setSizeY( nEndOfSpace - nNewPos );
			}

			break;
		}


		if( bNotEnoughSpace )
		{
			// Height that would end a gap above the end of the last free band.
			int nNewHeight = determineNewHeight( element, nNewPos );

			// Text and images are not shrunk: they move to the top of the first band on a new
			// page.
			if( element instanceof TextElement ||
				element instanceof ImageElement )
			{
				turnPage( null );
				nNewPos = freeSpaceList.isEmpty() ? nGapVertical : freeSpaceList.get(0).y + nGapVertical;
			}
			else if( element instanceof GraphElement )
			{
				int nOriginalHeight = element.getSizeY();

				element.setSizeY( nNewHeight );
				final Rectangle elemAbsoluteSize = scaleBounds( element, PAGE_DIMENSION );

				// Shrinking a graph below 190 pixels is refused: the page turns, the original
				// height is restored and the first band that fits it is searched; if none fits,
				// the last band's top is used.
				if( elemAbsoluteSize.height < 190 )
				{
					turnPage( null );
					element.setSizeY( nOriginalHeight );

					freeSpaceIterator = freeSpaceList.iterator();
					while( freeSpaceIterator.hasNext() )
					{
						final Rectangle freeSpace = freeSpaceIterator.next();
						nNewPos = freeSpace.y + nGapVertical;
						final int nEndOfSpace = freeSpace.y + freeSpace.height;

						if( nNewPos + element.getSizeY() + nGapVertical <= nEndOfSpace )
						{
							break;
						}
					}
				}
			}
			else if( element instanceof GenericTable ||
				element instanceof FindingElement )
			{
				turnPage( null );
				nNewPos = freeSpaceList.isEmpty() ? nGapVertical : freeSpaceList.get(0).y + nGapVertical;
			}
			else
			{
				// Other types are squeezed into what is left of the page.
				element.setSizeY( nNewHeight );
			}

			if( log != null && log.isDebugEnabled() )
			{ log.debug( "new-H=" + nNewHeight ); }
		}

		storePageRef(element);
		element.setPosY( nNewPos );

		if( log != null && log.isDebugEnabled() )
		{ log.debug( "new-Y=" + nNewPos ); }

		previousElement = element;
	}

	// virtual
    protected int turnPage( TemplateElement context )
    {
		// The context is handled here, not by the base class, so it is laid out with this class's
		// adjustBounds after the chain is cleared.
		super.turnPage( null );

		previousElement = null;
		beforePrevious = null;

		if( context != null ) adjustBounds( context );

		return nPageIndex;
	}

	// virtual
	protected int turnPageIfNecessary( int nPageIndex ) { return this.nPageIndex; } // the page is never turned here
	protected void resetPage() {}

	// virtual
	protected void finishTable
		( TemplateElement context, int nRemainingHeight, int nExtraHeight, ReportTableElement pagePanel )
	{
		// Only the element placed last is corrected; older contexts are ignored.
		if( context == previousElement )
		{
			final Rectangle relativeRemaining =
				PageSettingsUtility.ConvertBoundsToDeciPercent(
					new Rectangle( 1, nRemainingHeight ), PAGE_DIMENSION );

			final Rectangle relativeExtra =
				PageSettingsUtility.ConvertBoundsToDeciPercent(
					new Rectangle( 1, nExtraHeight ), PAGE_DIMENSION );

			// Pixel heights become relative ones. With relative remaining 300 and extra 0,
			// remaining stays 300 and extra 0; with remaining 100 and extra 400, remaining becomes
			// -300 and extra 400, so determineNewPos uses the extra branch.
			nPreviousRemaining = relativeRemaining.height - relativeExtra.height;
			nPreviousExtra =
				relativeRemaining.height >= relativeExtra.height ? 0 : relativeExtra.height;

			Rectangle panelBounds = pagePanel.getBounds();
			panelBounds.height -= nRemainingHeight;

			// The context's height shrinks by the unused part, so the next element starts right
			// below the real content.
			int nCorrectedSizeY = pagePanel.GetContext().getSizeY() - nPreviousRemaining;
			pagePanel.GetContext().setSizeY( nCorrectedSizeY );

			if( log != null && log.isDebugEnabled() )
			{
				log.debug( "remaining=" + nPreviousRemaining + ",extra=" + nPreviousExtra );
				log.debug( "height=" + panelBounds.height + "~sizeY=" + nCorrectedSizeY );
			}
		}
	}


// auxiliary methods


	private List<Rectangle> findBlockedSpaces( Template reportTemplate )
	{
		// Only page-makeup text and image elements block space; every other element is ignored.
		List<Rectangle> blockedSpaces = new ArrayList<Rectangle>();

		final TemplateElement [] aElements = reportTemplate.getTemplateElements();

		if( aElements != null )
		{
			for( int nElement = 0; nElement < aElements.length; nElement++ )
			{
				TemplateElement current = null;
				if( ( aElements[nElement] instanceof TextElement &&
					((TextElement)aElements[nElement]).isPageMakeup() ) ||
					( aElements[nElement] instanceof ImageElement &&
					((ImageElement)aElements[nElement]).isPageMakeup() ) )
				{
					current = aElements[nElement];

					int nPosY = current.getPosY();
					int nHeight = current.getSizeY();
					Rectangle newBlocked = new Rectangle( 0, nPosY, 1, nHeight );

					// A block starting within nNearlyFullPage of the top is extended up to 0, e.g.
					// y 80 and height 500 with a limit of 100 gives y 0 and height 580.
					if( nPosY < nNearlyFullPage )
					{ newBlocked.height = nHeight += ( nPosY ); nPosY = 0; newBlocked.y = 0; }

					final int NOT_ENOUGH_SPACE_AT_BOTTOM = MaxRelPosY - nNearlyFullPage;
					if( nPosY + nHeight > NOT_ENOUGH_SPACE_AT_BOTTOM )
					{ nHeight = MaxRelPosY - nPosY; }

					blockedSpaces.add( newBlocked );
				}
			}
		}


		// Blocks are merged in place before free bands are derived from them.
		mergeBlockedSpaces( blockedSpaces );


		return blockedSpaces;
	}

	/**
	 * Compares every pair of blocks, growing the first to absorb the second where they overlap or
	 * lie closer than nNearlyFullPage, then removes the absorbed ones after the loops so iteration
	 * is not disturbed.
	 */
	private void mergeBlockedSpaces( List<Rectangle> blockedSpaces )
	{
		List<Rectangle> removables = new ArrayList<Rectangle>();


		Iterator<Rectangle> outerIterator = blockedSpaces.iterator();
		while( outerIterator.hasNext() )
		{
			final Rectangle first = outerIterator.next();

			Iterator<Rectangle> innerIterator = blockedSpaces.iterator();
			while( innerIterator.hasNext() )
			{
				final Rectangle second = innerIterator.next();

				if( first == second || removables.contains(first) ) continue;

				// Disjoint blocks: with first at y 0, height 500 and second at y 550, height 200,
				// the gap is 50; below a limit of 100, first becomes height 750.
				if( first.y + first.height < second.y ||
					second.y + second.height < first.y )
				{
					int nGap = second.y - ( first.y + first.height );

					final boolean bFirstIsTop = nGap > 0;
					if( ! bFirstIsTop ) nGap = first.y - ( second.y + second.height );

					if( nGap < nNearlyFullPage )
					{
						if( ! bFirstIsTop ) first.y = second.y;
						first.height += ( second.height + nGap );

						removables.add(second);
					}

					continue;
				}

				// overlapping cases

				if( first.y <= second.y &&
					first.y + first.height >= second.y + second.height )
				{
					// First contains second.
					removables.add(second); continue;
				}

				if( second.y <= first.y &&
					second.y + second.height >= first.y + first.height )
				{
					// Second contains first, so first is dropped.
					removables.add(first); continue;
				}

				if( first.y < second.y &&
					first.y + first.height < second.y + second.height )
				{
					// First starts above and second ends lower: first is extended down to second's
					// end.
					first.height += ( second.y + second.height ) - ( first.y + first.height );

					removables.add(second); continue;
				}

				if( second.y < first.y &&
					second.y + second.height < first.y + first.height )
				{
					// Second starts above and first ends lower: first is extended up to second's
					// top.
					first.height += ( first.y - second.y );
					first.y = second.y;

					removables.add(second); continue;
				}
			}
		}


		blockedSpaces.removeAll( removables );
	}

	private void determineFreeSpaces( Template reportTemplate )
	{
		freeSpaceList = new ArrayList<Rectangle>();

		final List<Rectangle> blockedSpaces = findBlockedSpaces( reportTemplate );


		// Scans from the page top to MaxRelPosY, one band per pass.
		int nFreeSpaceTop = 0; int nFreeSpaceEnd = MaxRelPosY;

		do
		{
			Rectangle space = findNextFreeSpace( nFreeSpaceTop, nFreeSpaceEnd, blockedSpaces );

			// A zero-height band means the scan reached the page end and no bands remain.
			if( space.height == 0 || space.y + space.height > MaxRelPosY ) break;

			// Bands no taller than nNearlyFullPage are skipped, but the scan still moves past
			// them.
			if( space.height > nNearlyFullPage )
			{
				freeSpaceList.add( space );

				if( log != null && log.isDebugEnabled() )
				{ log.debug( "free-space=" + space ); }
			}

			nFreeSpaceTop = space.y + space.height;
		}
		while( true );
	}

	/**
	 * Steps the top past any block starting exactly there, then ends the band at the nearest block
	 * below the top; e.g. top 0, blocks at 0–580 and 9000 onward give a band from 580 to 9000.
	 */
	private Rectangle findNextFreeSpace( int nFreeTop, int nFreeSpaceEnd, List<Rectangle> blockedSpaces )
	{
		Iterator<Rectangle> blockedIterator = blockedSpaces.iterator();
		while( blockedIterator.hasNext() )
		{
			final Rectangle blocked = blockedIterator.next();

			if( blocked.y == nFreeTop &&
				blocked.y + blocked.height > nFreeTop )
			{
				nFreeTop = blocked.y + blocked.height;
			}
		}

		blockedIterator = blockedSpaces.iterator();
		while( blockedIterator.hasNext() )
		{
			final Rectangle blocked = blockedIterator.next();

			if( blocked.y > nFreeTop &&
				blocked.y < nFreeSpaceEnd )
			{
				nFreeSpaceEnd = blocked.y;
			}
		}

		return new Rectangle( 0, nFreeTop, 1, ( nFreeSpaceEnd - nFreeTop ) );
	}

	private int determineNewPos( final Rectangle freeSpace )
	{
		int nNewPos = 0;

		try
		{
			// A negative remaining, set when extra exceeded remaining in finishTable, puts the
			// next element extra units below the previous top.
			if( nPreviousExtra > nPreviousRemaining )
			{
				nNewPos += previousElement.getPosY() + nPreviousExtra;
			}
			else
			{
				nNewPos += previousElement.getPosY() + previousElement.getSizeY() -
					nPreviousRemaining;
			}
		}
		catch( NullPointerException expectedOnFirstCall )
		{
			// No previous element: the position starts at the band's top.
			if( freeSpace != null ) nNewPos += freeSpace.y;
		}

		// The table correction applies to one placement only.
		nPreviousExtra = 0; nPreviousRemaining = 0;

		return nNewPos + nGapVertical;
	}

	private int determineNewHeight( final EditorElement element, final int nNewPos )
	{
		// Heights are measured against the end of the last free band, or 0 when the list is empty.
		int nLastSpacePos = freeSpaceList.size() - 1;
		if( nLastSpacePos < 0 ) nLastSpacePos = 0;

		final Rectangle lastSpace =
			freeSpaceList.isEmpty() ? new Rectangle() : freeSpaceList.get(nLastSpacePos);
		final int nLastSpaceEnd = lastSpace.y + lastSpace.height;

		final String szElemInfo =
			element.getClass().getName() + "(y=" + nNewPos +
			",height=" + element.getSizeY() + ")";

		final String szSpaceInfo = "(last-space-end=" + nLastSpaceEnd + ")";

		if( log != null && log.isDebugEnabled() )
		{ log.debug( "not enough space for element: " + szElemInfo + " on page " + szSpaceInfo ); }


		int nNewSizeY = nLastSpaceEnd - nGapVertical - nNewPos;
		// A result below 1 is replaced by the small height 5.
		if( nNewSizeY < 1 ) nNewSizeY = 5; // miniaturize

		return nNewSizeY;
	}

	private Dimension determinePageDimension( Template reportTemplate )
	{
		PageSettings pageInfo = reportTemplate.getPageInfo();
		final PageFormat pageForm =
			PageSettingsUtility.CreatePageFormat( pageInfo );

		// Pixel size of the printable panel for the template's page settings.
		return PageSettingsUtility.GetPanelDim( pageForm );
	}
}
