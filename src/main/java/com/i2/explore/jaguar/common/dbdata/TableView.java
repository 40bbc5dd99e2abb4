package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.text.FastStringBuffer;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

/**
 * The TableView class contains information about a view for a table.
 */
public class TableView implements Serializable, Cloneable
{
	/**
	 * This is a view used for search operations.
	 */
	public static final String SEARCH_VIEW = "V";

	/**
	 * This is a view used for edit operations.
	 */
	public static final String EDIT_VIEW = "O";

	/**
	 * This is a view used for property operations.
	 */
	public static final String PROPERTY_VIEW = "P";

	/**
	 * Create a new configuration view.
	 * @param baseTableName the name of the base table.
	 * @param ownerTableName the name of the owner table.
	 * @param viewName the name of the view.
	 * @param viewType the type of view, one of searchView, editView or propertyView.
	 */
	public TableView(String baseTableName, String ownerTableName, String viewName, String viewType)
	{
		// viewType is expected to be SEARCH_VIEW, EDIT_VIEW or PROPERTY_VIEW, but any string is
		// stored unchecked. Fields not passed in keep their defaults: id 0, labels null, every
		// flag false and every user or group id 0.
		_baseTableName = baseTableName;
		_ownerTableName = ownerTableName;
		_viewName = viewName;
		_viewType = viewType;
	}

	/**
	 * Get a string representation of this table view.
	 * @return a string representation of this table view.
	 */
	@Override
	public String toString()
	{
		// With an empty indent, the braces sit at column 0 and field lines are indented two
		// spaces.
		return toString("");
	}

	/**
	 * Get a string representation of this table view.
	 * @param indent a number of spaces to indent.
	 * @return a string representation of this table view.
	 */
	public String toString(String indent)
	{
		// This builds a multi-line dump in which each nesting level adds two spaces. With indent
		// "", the braces are at column 0, field lines at 2 and the localized label block at 4.
		FastStringBuffer buffer = new FastStringBuffer();

		String nextIndent = indent + "  ";
		buffer.append(indent);
		buffer.append("{");

		buffer.append(StringUtils.NEWLINE);
		buffer.append(nextIndent);
		buffer.append("view name = ");
		buffer.append(_viewName);
		buffer.append(", view label = ");
		buffer.append(_viewLabel);

		buffer.append(StringUtils.NEWLINE);
		buffer.append(nextIndent);
		buffer.append("localized view label = ");
		// With no localized labels, the newline is appended here. Otherwise the next line follows
		// directly after whatever the LocaleText dump returns.
		if (_loczViewLabel == null)
		{
			buffer.append("null");
			buffer.append(StringUtils.NEWLINE);
		}
		else
		{
			String loczNextIndent = nextIndent + "  ";
			buffer.append(_loczViewLabel.toString(loczNextIndent));
		}

		buffer.append(nextIndent);
		buffer.append("id = ");
		buffer.append(_viewId);
		buffer.append(", type = ");
		buffer.append(_viewType);

		buffer.append(StringUtils.NEWLINE);
		buffer.append(nextIndent);
		buffer.append("base table name = ");
		buffer.append(_baseTableName);
		buffer.append(", owner table name = ");
		buffer.append(_ownerTableName);

		buffer.append(StringUtils.NEWLINE);
		buffer.append(nextIndent);
		buffer.append("isUserConfig? " + _isUserConfig);
		buffer.append(", _isGroupConfig?" + _isGroupConfig);
		buffer.append(", preferred? ");
		buffer.append(_isPreferred);
		buffer.append(", isHideForUser? " + _isHideForUser);

		buffer.append(StringUtils.NEWLINE);
		buffer.append(nextIndent);
		buffer.append("compound? ");
		buffer.append(_isCompound);
		buffer.append(", private? ");
		buffer.append(_isPrivate);
		buffer.append(", prop preferred? ");
		buffer.append(_isPropPreferred);

		buffer.append(StringUtils.NEWLINE);
		buffer.append(indent);
		buffer.append("}");
		buffer.append(StringUtils.NEWLINE);

		return buffer.toString();
	}

	public Object clone()
	{
		try
		{
			// Object.clone() copies fields shallowly, so the copy shares the LocaleText with the
			// original. Localized labels set through either copy are seen by both.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot be reached while the class implements Cloneable. It is rethrown
			// unchecked so that callers of clone() need no catch.
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Get the name of the view.
	 * @return the name of the view.
	 */
	public String getViewName()
	{
		return _viewName;
	}

	/**
	 * Set the name of the view.
	 * @param viewName the name of the view.
	 * @return the name of the view.
	 */
	public String setViewName(String viewName)
	{
		_viewName = viewName;
		// The setters for the view name and the table names return their argument, so a call can
		// be used inside an expression.
		return viewName;
	}

	/**
	 * Get the type of view, one of searchView, editView or propertyView.
	 * @return the type of view, one of searchView, editView or propertyView.
	 */
	public String getViewType()
	{
		return _viewType;
	}

	/**
	 * Set the type of view, one of searchView, editView or propertyView.
	 * @param viewType the type of view, one of searchView, editView or propertyView.
	 */
	public void setViewType(String viewType)
	{
		_viewType = viewType;
	}

	/**
	 * Get the name of the base table.
	 * @return the name of the base table.
	 */
	public String getBaseTableName()
	{
		return _baseTableName;
	}

	/**
	 * Set the name of the base table
	 * @param baseTableName the name of the base table.
	 * @return  the name of the base table
	 */
	public String setBaseTableName(String baseTableName)
	{
		_baseTableName = baseTableName;
		return baseTableName;
	}

	/**
	 * Get the name of the owner table.
	 * @return the name of the owner table.
	 */
	public String getOwnerTableName()
	{
		return _ownerTableName;
	}

	/**
	 * Set the the name of the owner table.
	 * @param ownerTableName the name of the owner table.
	 * @return  the name of the owner table.
	 */
	public String setOwnerTableName(String ownerTableName)
	{
		_ownerTableName = ownerTableName;
		return ownerTableName;
	}

	/**
	 * Get the user id that owns this view.
	 * @return an integer user id.
	 */
	public int getOwnerUserId()
	{
		return _ownerUserId;
	}

	/**
	 * Set the owner user Id.
	 * @param ownerUserId an integer user id.
	 */
	public void setOwnerUserId(int ownerUserId)
	{
		_ownerUserId = ownerUserId;
	}

	/**
	 * Get the preferred user id of the view.
	 * @return an integer user id.
	 */
	public int getPreferredUserId()
	{
		return _prefUserId;
	}

	/**
	 * Set the preferred user id of the view.
	 * @param userId  an integer user id.
	 */
	public void setPreferredUserId(int userId)
	{
		_prefUserId = userId;
	}

	/**
	 * Get the preferred group id.
	 * @return the preferred group id.
	 */
	public int getPreferredGroupId()
	{
		return _prefGroupId;
	}

	/**
	 * Set the preferred group id.
	 * @param grpId  an integer of the preferred group id.
	 */
	public void setPreferredGroupId(int grpId)
	{
		_prefGroupId = grpId;
	}

	/**
	 * Indicates if this is a preferred view.
	 * @return true if this is a preferred view.
	 */
	public boolean isPreferred()
	{
		return _isPreferred;
	}

	/**
	 * Set to true to indicate this is the preferred view.
	 * @param isPreferred true if this is the preferred view.
	 */
	public void setPreferredStatus(boolean isPreferred)
	{
		_isPreferred = isPreferred;
	}

	/**
	 * Indicates that this view is user configured.
	 * @return true if this view is user configured.
	 */
	public boolean isUserConfig()
	{
		return _isUserConfig;
	}

	/**
	 * Set to true to indicate that this view is user configured.
	 * @param isUserConfig true to indicate that this view is user configured.
	 */
	public void setUserConfig(boolean isUserConfig)
	{
		_isUserConfig = isUserConfig;
	}

	/**
	 * Indicates is the view is group configured.
	 * @return true of this view is group configured.
	 */
	public boolean isGroupConfig()
	{
		return _isGroupConfig;
	}

	/**
	 * Set to true to indicate that this view is group configured.
	 * @param isGroupConfig true to indicate that this view is group configured.
	 */
	public void setGroupConfig(boolean isGroupConfig)
	{
		_isGroupConfig = isGroupConfig;
	}

	/**
	 * Indicates if this view should be hidden for the user.
	 * @return true of this view should be hidden for the user.
	 */
	public boolean isHideForUser()
	{
		return _isHideForUser;
	}

	/**
	 * Set to true to indicate that this view should be hidden for the user.
	 * @param isHideForUser true to indicate that this view should be hidden for the user.
	 */
	public void setIsHideForUser(boolean isHideForUser)
	{
		_isHideForUser = isHideForUser;
	}

	/**
	 * Indicates if this view is the preferred property view.
	 * @return true if this view is the preferred property view
	 */
	public boolean isPropPreferred()
	{
		return _isPropPreferred;
	}

	/**
	 * Set to true to indicate if this view is the preferred property view.
	 * @param isPropPreferred true to indicate if this view is the preferred property view
	 */
	public void setPropPreferredStatus(boolean isPropPreferred)
	{
		_isPropPreferred = isPropPreferred;
	}

	/**
	 * Indicates if this is a compound view.
	 * @return true if this is a compound view.
	 */
	public boolean isCompound()
	{
		return _isCompound;
	}

	/**
	 * Set to true to indicate that this is a compound view.
	 * @param isCompound true to indicate that this is a compound view.
	 */
	public void setCompoundStatus(boolean isCompound)
	{
		_isCompound = isCompound;
	}

	/**
	 * Indicates if this view is private to the owner.
	 * @return true if this view is private to the owner.
	 */
	public boolean isPrivate()
	{
		return _isPrivate;
	}

	/**
	 * Set to true to indicate that this view is private to the owner.
	 * @param isPrivate to indicate that this view is private to the owner.
	 */
	public void setPrivateStatus(boolean isPrivate)
	{
		_isPrivate = isPrivate;
	}

	/**
	 * The id of this view.
	 */
	private int _viewId = 0;

	/**
	 * The name of this view.
	 */
	private String _viewName = null;

	/**
	 * The label of this view.
	 */
	private String _viewLabel = null;

	/**
	 * Localized labels for this view.
	 */
	private LocaleText _loczViewLabel;

	/**
	 * The types of this view, one of "V", "O" or "P"
	 */
	private String _viewType = null;

	/**
	 * The name of the owner table.
	 */
	private String _ownerTableName = null;

	/**
	 * The name of the base table.
	 */
	private String _baseTableName = null;

	/**
	 * The id of the owner of this view.
	 */
	private int _ownerUserId = 0;

	/**
	 * Indicates if this is a preferred view.
	 */
	private boolean _isPreferred = false;

	/**
	 * True if this views is user configured.
	 */
	private boolean _isUserConfig = false;

	/**
	 * True if this views is group configured.
	 */
	private boolean _isGroupConfig = false;

	/**
	 * Set to true if this users view should be hidden.
	 */
	private boolean _isHideForUser = false;

	/**
	 * True if this view is a compound view.
	 */
	private boolean _isCompound = false;

	/**
	 * True if this view if private to the owner.
	 */
	private boolean _isPrivate = false;

	/**
	 * Indicates if this is the preferred property view .
	 */
	private boolean _isPropPreferred = false;

	/**
	 * The id of the preferred group.
	 */
	private int _prefGroupId = 0;

	/**
	 * The id of the preferred user.
	 */
	private int _prefUserId = 0;

	/**
	 * Sets localized view label.
	 *
	 * @param loczViewLabel localized view label
	 */
	public void setLoczViewLabel(LocaleText loczViewLabel)
	{
		_loczViewLabel = loczViewLabel;
	}

	/**
	 * Gets LocaleText for view label.
	 *
	 * @return local text for the view label
	 */
	public LocaleText getLoczViewLabel()
	{
		return _loczViewLabel;
	}

	/**
	 * Sets view label.
	 *
	 * @param label view label
	 */
	public void setViewLabel(String label)
	{
		_viewLabel = label;
	}


	/**
	 * Gets view label.
	 * If view label is not set, returns "viewName".
	 *
	 * @return View label
	 */
	public String getViewLabel()
	{
		// The fallback means this returns null only when both the label and the view name are
		// null.
		if (_viewLabel != null)
		{
			return _viewLabel;
		}
		else
		{
			return getViewName();
		}

	}

	/**
	 * Sets view label in corresponding {@code localeInfo}.
	 *
	 * @param localeInfo {@link LocaleInfo} object
	 * @param label      view label
	 * @throws XDException when failing to set localized view label.
	 */
	public void setViewLabel(LocaleInfo localeInfo, String label) throws XDException
	{
		// If the locale has no metamodel mapping, the label is stored as the plain, unlocalized
		// label. localeInfo is dereferenced first, so it must not be null here.
		LocaleInfo.MetamodelMap metamodelMap = localeInfo.getMetamodelMapping();
		if (metamodelMap == null)
		{
			setViewLabel(label);
			return;
		}
		// LocaleText is created lazily and sized by the number of FORM_LABEL slots. A size of -1
		// leaves the field unset. An existing LocaleText is reused as is and not resized.
		if (_loczViewLabel == null)
		{
			int size = metamodelMap.getSizeForMetamodelType(MetamodelColumnInfo.Type.FORM_LABEL);
			if (size != -1)
			{
				_loczViewLabel = new LocaleText(size);
			}
		}

		int formLabelIdx = metamodelMap.getIndexForMetamodelType(MetamodelColumnInfo.Type.FORM_LABEL);
		// A FORM_LABEL index of -1 means there is no slot for this locale, so the plain label is
		// set instead.
		if (formLabelIdx != -1)
		{
			// Only the localized slot is written. _viewLabel is untouched, so getViewLabel()
			// without a locale still returns the old plain label or the view name.
			_loczViewLabel.setTextByLocalePos(formLabelIdx, label);
		}
		else
		{
			setViewLabel(label);
		}
	}

	/**
	 * Gets view label.
	 *
	 * @param localeInfo {@link LocaleInfo} object
	 * @return view label
	 * @throws XDException when failing to get localized view label.
	 */
	public String getViewLabel(LocaleInfo localeInfo) throws XDException
	{
		// This is checked before localeInfo is touched, so a null localeInfo is tolerated while no
		// localized labels exist. Each miss below falls back to the plain label, then to the view
		// name.
		if (_loczViewLabel == null)
		{
			return getViewLabel();
		}
		LocaleInfo.MetamodelMap metamodelMap = localeInfo.getMetamodelMapping();
		if (metamodelMap == null)
		{
			return getViewLabel();
		}
		// A null result means there is no text for this locale's form label, which also falls back
		// to the plain label.
		String viewLabel = metamodelMap.getFormLabel(_loczViewLabel);
		if (viewLabel == null)
		{
			return getViewLabel();
		}
		else
		{
			return viewLabel;
		}
	}
}
