/*
 * Background context that stores its elements as an OnlineImage array; SetElements casts the given
 * array, so callers must pass OnlineImage[].
 */
package pritenix.webomt.client.online.background;

import com.pritenix.data.editor.EditorElement;

import pritenix.webomt.online.OnlineImage;

public class OnlineBackground
		extends BackgroundContext
{
	private OnlineImage[] aElements;

	@Override
	public EditorElement[] GetElements()
	{
		return aElements;
	}

	@Override
	public void SetElements(EditorElement[] aElements)
	{
		this.aElements = (OnlineImage[]) aElements;
	}
}
