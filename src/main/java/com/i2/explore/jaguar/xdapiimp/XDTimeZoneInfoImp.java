/*
 * Exposes a stored time zone record through XDTimeZoneInfo, reading its name, description and GMT
 * offset from the item's form properties, which are looked up by database column name.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDBaseConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDTimeZoneInfo;

import java.math.BigDecimal;

public class XDTimeZoneInfoImp extends XDObjectImp implements XDTimeZoneInfo {
	XDTimeZoneInfoImp(XDBaseConnectionImp connection, XDItem item)
			throws XDException {
		// The item's object ID must be a decimal integer string, or parseInt throws
		// NumberFormatException.
		super(Integer.parseInt(item.getObjectID()), connection);
		_connection = connection;
		_item = item;
	}

	public String getName() throws XDException {
		return _item.getStringValue (_item.getXDForm().getXDFormPropertyByDBName(
			"S_TMZ_TIMEZONE"));
		
	}

	public String getDescription() throws XDException {
		return _item.getStringValue (_item.getXDForm().getXDFormPropertyByDBName(
			"S_TMZ_TIMEZONE_NAME"));
	}

	public double getOffSetFromGMT() throws XDException {
		String gmtOffsetValue = _item.getStringValue (_item.getXDForm().getXDFormPropertyByDBName(
			"S_TMZ_GMT_OFFSET"));
		// A missing offset reads as 0.0; otherwise "-5.5" parses to -5.5.
		if (gmtOffsetValue==null){
			return 0.0;
		}
		else
		{
		BigDecimal bigDecimalValue = new BigDecimal(gmtOffsetValue);
		return bigDecimalValue.doubleValue();
		}
	}
	
	private XDBaseConnection _connection = null;
	private XDItem _item = null;


}
