/*
 * Holds one route's upload report, made up of the route id and name, an int upload time and raw
 * detail bytes, and maps it to and from XML with JiBX. The route id and upload time travel as
 * attributes, while the route name is plain text and the details are Base64 text inside child
 * elements. unmarshal and marshal look up the handler registered under index 45, which calls
 * newinstance, then the attribute method, then the content method, in that order.
 */
package pritenix.webomt.data.route;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This class holds a single upload report for a route.
 *
 */
public class UploadReportHistory implements Serializable,IUnmarshallable,IMarshallable
{
	private int RouteId;
	private String RouteName;
	private int UploadTime;
	/**
	 * Held by reference: the setter stores the caller's array and the getter returns it, not a
	 * copy.
	 */
	private byte[] UploadDetails;
	
	public int getRouteId()
	{
		return RouteId;
	}
	public String getRouteName()
	{
		return RouteName;
	}
	public int getUploadTime()
	{
		return UploadTime;
	}
	public byte[] getUploadDetails()
	{
		return UploadDetails;
	}
	public void setRouteId(int routeId)
	{
		RouteId = routeId;
	}
	public void setRouteName(String routeName)
	{
		RouteName = routeName;
	}
	public void setUploadTime(int uploadTime)
	{
		UploadTime = uploadTime;
	}
	public void setUploadDetails(byte[] uploadDetails)
	{
		UploadDetails = uploadDetails;
	}
	
	public static final String JiBX_bindingList =
			"|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	
	@Override
	public int JiBX_getIndex()
	{
		// Has to match the index passed to getUnmarshaller and getMarshaller further down.
		return 45;
	}
	public static UploadReportHistory JiBX_conf_bind_newinstance_1_0
	(UnmarshallingContext ctx)
	throws JiBXException
	{
		return new UploadReportHistory();
	}
	
	public final UploadReportHistory JiBX_conf_bind_unmarshalAttr_1_0
	(UnmarshallingContext ctx)
	throws JiBXException
	{
		UploadReportHistory inst = this;
		ctx.pushTrackedObject(inst);
		
		// A missing attribute yields 0, which is the value the marshal side leaves out, so a zero
		// id or time survives a round trip.
		inst.RouteId = ctx.attributeInt(null, "route-id",0);
		inst.UploadTime = ctx.attributeInt(null, "upload-time",0);
		
		ctx.popObject();
		return inst;
	}
	
	public final UploadReportHistory JiBX_conf_bind_unmarshal_1_0
	(UnmarshallingContext ctx)
	throws JiBXException
	{
		UploadReportHistory inst = this;
		ctx.pushObject(inst);
		
		// Loops until the next token is not a start tag, so the two known children can appear in
		// any order; a repeated child overwrites the earlier value, and any other element is
		// skipped along with its content.
		while(true)
		{
			if(ctx.isAt("http://pritenix.com/soap2", "route-name"))
			{
				inst.RouteName =
						ctx.parseElementText(
								"http://pritenix.com/soap2", "route-name");
							}
							else if(ctx.isAt("http://pritenix.com/soap2", "upload-details"))
							{
								// Decodes the element text from Base64; if the element is absent
								// the field keeps its prior value, which is null for a new
								// instance.
								inst.UploadDetails =
										Utility.deserializeBase64(
												ctx.parseElementText(
														"http://pritenix.com/soap2", "upload-details"));
							}
							else
							{
								if(ctx.isStart())
								{
									ctx.skipElement();
								}
								else
								{
									break;
								}
							}
						}
		
						ctx.popObject();
						return inst;
					}
					
					public void unmarshal(IUnmarshallingContext ctx)
					throws JiBXException
					{
						ctx.getUnmarshaller(45).unmarshal(this, ctx);
					}
					
					public final void JiBX_conf_bind_marshalAttr_1_0
					(MarshallingContext ctx)
					throws JiBXException
					{
						UploadReportHistory inst = this;
						ctx.pushObject(inst);
						
						// Zero counts as unset: for example, a RouteId of 0 writes no route-id
						// attribute, and reading it back gives 0 again.
						if(inst.RouteId != 0)
						{
							ctx.attribute(0,"route-id",
									Utility.serializeInt(inst.RouteId)
									);
						}
						if(inst.UploadTime != 0)
						{
							ctx.attribute(0,"upload-time",
									Utility.serializeInt(inst.UploadTime)
									);
						}
						
						ctx.popObject();
					}
					
					public final void JiBX_conf_bind_marshal_1_0
					(MarshallingContext ctx)
					throws JiBXException
					{
						UploadReportHistory inst = this;
						ctx.pushObject(inst);
						
						// A null name or null detail array is left out entirely rather than
						// written as an empty element.
						if(inst.RouteName != null)
						{
							ctx.element(3,"route-name",
									inst.RouteName
									);
						}
						if(inst.UploadDetails != null)
						{
							ctx.element(3,"upload-details",
									Utility.serializeBase64(
											inst.UploadDetails)
									);
						}
						
						ctx.popObject();
					}
					
					public void marshal(IMarshallingContext ctx)
					throws JiBXException
					{
						ctx.getMarshaller(45, "pritenix.webomt.data.route.UploadReportHistory").marshal(this, ctx);
					}
					
}
