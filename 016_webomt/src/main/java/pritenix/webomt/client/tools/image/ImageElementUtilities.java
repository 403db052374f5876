/*
 * Reads, writes, compares and clones the image payload held by an ImageElement's editor image,
 * branching on the element's numeric type: type 61 wraps a DbImage, type 69 a NodeFile, type 63
 * raw bytes and type 67 the bytes of a linked file path. Every method reaches the payload through
 * getEditorImg().getImage() and casts it by that type, so the type and the stored object must
 * agree or a ClassCastException follows.
 */
package pritenix.webomt.client.tools.image;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.data.tree.NodeFile;

public class ImageElementUtilities {
    
    /**
     * True: Both elements have the same id, or both images are of the same type and refer to the same data.
     * False: Otherwise, including different types or at least one image that wasn't initialized yet.
     */
    public static boolean IsImageDataEqual(ImageElement Img1, ImageElement Img2) {
        // Equal element ids decide at once; otherwise both payloads must be non-null and of the
        // same type before their data ids are compared.
        boolean bEqual = false;
        if (Img1.getId() == Img2.getId()) {
            bEqual = true;
        } else {
            Object ImgData1 = Img1.getEditorImg().getImage();
            int nType1 = Img1.getElementType();
            Object ImgData2 = Img2.getEditorImg().getImage();
            int nType2 = Img2.getElementType();
            if ((nType1 == nType2) && (ImgData1 != null) && (ImgData2 != null)) {
                int nDataID1 = -1;
                int nDataID2 = -1;
                // Only types 61 and 69 yield data ids. For any other type both stay -1, so such
                // elements count as equal only through matching element ids. Example: two type-69
                // elements with ids 3 and 4 whose NodeFiles both report node 12 are equal.
                switch (nType1) {
                    case 61: {
                        nDataID1 = ((DbImage) ImgData1).getId();
                        nDataID2 = ((DbImage) ImgData2).getId();
                        break;
                    }
                    case 69: {
                        nDataID1 = ((NodeFile) ImgData1).getNodeId();
                        nDataID2 = ((NodeFile) ImgData2).getNodeId();
                        break;
                    }
                }
                if ((nDataID1 != -1) && (nDataID2 != -1) && (nDataID1 == nDataID2)) {
                    bEqual = true;
                }
            }
        }
        return bEqual;
    }
    
    public static void SetImageData(ImageElement ImgElement, Object Data) {
        if ((ImgElement != null) && (ImgElement.getEditorImg() != null)) {
            Object ImgData = ImgElement.getEditorImg().getImage();
            int nType = ImgElement.getElementType();
            if (ImgData != null) {
                switch (nType) {
                    case 61: {
                        // Data that is not a byte array is ignored here and for type 69, leaving
                        // the existing DbImage or NodeFile unchanged.
                        if (Data instanceof byte[]) {
                            ((DbImage) ImgData).setImage((byte[]) Data);
                        }
                        break;
                    }
                    case 69: {
                        if (Data instanceof byte[]) {
                            ((NodeFile) ImgData).setFileData((byte[]) Data);
                        }
                        break;
                    }
                    // For types 63 and 67 the payload object itself is replaced, so Data becomes
                    // the object that GetImageData later casts to byte[].
                    case 63: {
                        ImgElement.getEditorImg().setImage(Data);
                        break;
                    }
                    case 67: {
                        ImgElement.getEditorImg().setImage(Data);
                        break;
                    }
                }
            }
        }
    }
    
    public static byte[] GetImageData(ImageElement ImgElement) {
        byte[] abyImageData = null;
        // Returns null for a null element, a missing editor image or payload, or a type not listed
        // below.
        if ((ImgElement != null) && (ImgElement.getEditorImg() != null)) {
            Object ImgData = ImgElement.getEditorImg().getImage();
            int nType = ImgElement.getElementType();
            if (ImgData != null) {
                switch (nType) {
                    case 61: {
                        abyImageData = ((DbImage) ImgData).getImage();
                        break;
                    }
                    case 69: {
                        abyImageData = ((NodeFile) ImgData).getFileData();
                        break;
                    }
                    case 63: {
                        abyImageData = (byte[]) ImgData;
                        break;
                    }
                    case 67: {
                        // The data holds the file path of the linked image.
                        byte[] abyImgLink = (byte[]) ImgData;
                        // The linked file is read and re-encoded on every call; the result is null
                        // if its extension is unsupported or loading fails.
                        abyImageData = WebReportImage.ImageFileToByteArray(new String(abyImgLink));
                        break;
                    }
                }
            }
        }
        return abyImageData;
    }
    
    /**
     * Clone an ImageElement without serializing its image data.
     * 
     * @param ImgElement
     *            ImgElement which should be cloned.
     * @return ImgElement Clone of the existing image element, sharing the image data object of the original.
     */
    public static ImageElement CloneImageElementExceptData(ImageElement ImgElement) {
        ImageElement NewImageContext = ImgElement;
        Object ContextImg = ImgElement.getEditorImg().getImage();
        // Detaching the payload before serialization keeps the image data out of the deep copy.
        // The original gets it back right after, and the clone receives the same object, so both
        // elements share one payload.
        ImgElement.getEditorImg().setImage(null);
        NewImageContext = (ImageElement) ToolClass.CloneBySerialization(ImgElement);
        ImgElement.getEditorImg().setImage(ContextImg);
        NewImageContext.getEditorImg().setImage(ContextImg);
        return NewImageContext;
    }
}
