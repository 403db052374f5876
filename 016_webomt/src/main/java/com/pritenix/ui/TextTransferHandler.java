/*
 * Exports the selection of a text component for copy, cut and drag, and imports pasted or dropped
 * text into it. On export, createTransferable offers HTML written by the editor kit alongside the
 * plain selected text and records the selected range as document positions. After a move,
 * exportDone deletes that range. On import, HTML goes in through the HTML editor kit when the
 * target can take it; otherwise plain text replaces the selection.
 */
package com.pritenix.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.StringWriter;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.TransferHandler;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * TransferHandler for styled text: copies, drags and pastes the selection of an HTML editor pane
 * as HTML (with plain text as second flavor). Other text components get plain text.
 */
public class TextTransferHandler extends TransferHandler
{
	/**
	 * Makes the next import insert plain text only. Inserting HTML where the caret sits in a
	 * table cell breaks the table apart, so the caller switches to text there.
	 */
	public static void workaround()
	{
		// The flag is static, so it applies to the next import of any handler instance.
		bPlainTextOnce = true;
	}

	public int getSourceActions(JComponent Comp)
	{
		return COPY_OR_MOVE;
	}

	protected Transferable createTransferable(JComponent Comp)
	{
		final JTextComponent TextComp = (JTextComponent) Comp;
		final int nStart = TextComp.getSelectionStart();
		final int nEnd = TextComp.getSelectionEnd();
		// An empty selection exports nothing, so no copy or drag starts.
		if (nStart == nEnd)
			return null;
		final String szPlain = TextComp.getSelectedText();
		String szHtml = null;
		try
		{
			Document Doc = TextComp.getDocument();
			// Positions move with later edits. Say a selection at 10 to 15 is dropped at offset 3
			// of the same document: the five inserted characters shift the positions to 15 to 20,
			// so exportDone still removes the original text.
			ExportStart = Doc.createPosition(nStart);
			ExportEnd = Doc.createPosition(nEnd);
			if (Comp instanceof JEditorPane && ((JEditorPane) Comp).getEditorKit() instanceof HTMLEditorKit)
			{
				StringWriter Writer = new StringWriter();
				((JEditorPane) Comp).getEditorKit().write(Writer, Doc, nStart, nEnd - nStart);
				szHtml = Writer.toString();
			}
		}
		catch (Exception Exc)
		{
		}
		// Any failure above leaves szHtml null, and the export falls back to plain text only.
		if (szHtml == null)
			return new StringSelection(szPlain);
		final String szHtmlData = szHtml;
		return new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] {HTML_FLAVOR, DataFlavor.stringFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor Flavor)
			{
				return HTML_FLAVOR.equals(Flavor) || DataFlavor.stringFlavor.equals(Flavor);
			}

			public Object getTransferData(DataFlavor Flavor) throws UnsupportedFlavorException
			{
				if (HTML_FLAVOR.equals(Flavor))
					return szHtmlData;
				if (DataFlavor.stringFlavor.equals(Flavor))
					return szPlain;
				throw new UnsupportedFlavorException(Flavor);
			}
		};
	}

	protected void exportDone(JComponent Comp, Transferable Data, int nAction)
	{
		// Only a move from an editable component deletes the source text; copies and read-only
		// sources keep it. The positions are cleared in every case so that the next export starts
		// afresh.
		if (nAction == MOVE && ExportStart != null && ((JTextComponent) Comp).isEditable())
		{
			try
			{
				int nStart = ExportStart.getOffset();
				((JTextComponent) Comp).getDocument().remove(nStart, ExportEnd.getOffset() - nStart);
			}
			catch (Exception Exc)
			{
			}
		}
		ExportStart = null;
		ExportEnd = null;
	}

	public boolean canImport(JComponent Comp, DataFlavor[] aFlavors)
	{
		if (!(Comp instanceof JTextComponent) || !((JTextComponent) Comp).isEditable())
			return false;
		// A plain string flavor is enough to accept the transfer; importData decides whether HTML
		// is actually used.
		return GetHtmlFlavor(aFlavors) != null || Arrays.asList(aFlavors).contains(DataFlavor.stringFlavor);
	}

	/** The first HTML flavor delivered as String (of any document part), or null. */
	private static DataFlavor GetHtmlFlavor(DataFlavor[] aFlavors)
	{
		for (int nFlavor = 0; nFlavor < aFlavors.length; nFlavor++)
		{
			if ("text".equals(aFlavors[nFlavor].getPrimaryType()) && "html".equals(aFlavors[nFlavor].getSubType())
				&& aFlavors[nFlavor].getRepresentationClass() == String.class)
				return aFlavors[nFlavor];
		}
		return null;
	}

	public boolean importData(JComponent Comp, Transferable Data)
	{
		JTextComponent TextComp = (JTextComponent) Comp;
		// The flag is read and reset before anything can fail, so it covers exactly one import.
		boolean bPlainText = bPlainTextOnce;
		bPlainTextOnce = false;
		try
		{
			DataFlavor HtmlFlavor = GetHtmlFlavor(Data.getTransferDataFlavors());
			if (!bPlainText && HtmlFlavor != null && TextComp instanceof JEditorPane
				&& ((JEditorPane) TextComp).getEditorKit() instanceof HTMLEditorKit
				&& TextComp.getDocument() instanceof HTMLDocument)
			{
				String szHtml = (String) Data.getTransferData(HtmlFlavor);
				// The start is taken before the selection is deleted, so the HTML lands where the
				// selection began.
				int nPos = TextComp.getSelectionStart();
				TextComp.replaceSelection("");
				((HTMLEditorKit) ((JEditorPane) TextComp).getEditorKit()).insertHTML(
					(HTMLDocument) TextComp.getDocument(), nPos, szHtml, 0, 0, null);
				return true;
			}
			// Plain text is the path for forced plain imports, for targets that are not HTML
			// editor panes and for data without HTML.
			if (Data.isDataFlavorSupported(DataFlavor.stringFlavor))
			{
				TextComp.replaceSelection((String) Data.getTransferData(DataFlavor.stringFlavor));
				return true;
			}
		}
		catch (Exception Exc)
		{
		}
		return false;
	}

	private static final DataFlavor HTML_FLAVOR = new DataFlavor("text/html;class=java.lang.String", null);
	private static boolean bPlainTextOnce = false;
	private Position ExportStart;
	private Position ExportEnd;
}
