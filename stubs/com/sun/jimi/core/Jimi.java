/*
 * Stands in for Sun's Jimi image library (com.sun.jimi.core.Jimi), which no package registry
 * serves. Only the calls 016 WebReportImage makes, done with javax.imageio: formats ImageIO
 * cannot read (e.g. PSD, TGA, PCX) give null.
 */
package com.sun.jimi.core;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Jimi
{
    /** Reads an image file; null if it can't be read. */
    public static Image getImage(String szFile)
    {
        try
        {
            return ImageIO.read(new File(szFile));
        }
        catch (IOException Exc)
        {
            return null;
        }
    }

    /** Reads an image from a stream; null if it can't be read. */
    public static Image getImage(InputStream InStream)
    {
        try
        {
            return ImageIO.read(InStream);
        }
        catch (IOException Exc)
        {
            return null;
        }
    }

    /** Encodes the image in the format of the MIME type ("image/png", "image/jpg", ...). */
    public static void putImage(String szMimeType, Image Img, OutputStream OutStream) throws IOException
    {
        String szFormat = szMimeType.substring(szMimeType.indexOf('/') + 1);
        // JPEG has no alpha channel, so the image is drawn onto an opaque one.
        boolean bAlpha = !szFormat.startsWith("jp");
        Img = new ImageIcon(Img).getImage();
        BufferedImage Buffered = new BufferedImage(Img.getWidth(null), Img.getHeight(null),
            bAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D Gra = Buffered.createGraphics();
        Gra.drawImage(Img, 0, 0, null);
        Gra.dispose();
        if (!ImageIO.write(Buffered, szFormat, OutStream))
            throw new IOException("No image writer for " + szMimeType);
    }
}
