package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Class represents information about a Dashboard Layout.
 *
 */
public class DashboardLayoutInfo implements Serializable, Cloneable
{
	/**
	 * Constructs an instance of this class with the specified ID.
	 *
	 * @param layoutId ID of layout.
	 */
	public DashboardLayoutInfo(
		int layoutId)
	{
		// The ID is only set here. There is no setter.
		_id = layoutId;
	}
    
    public Object clone()
    {
        try
        {
            // Object.clone() copies fields one by one. All fields are primitives, String or
            // Boolean, so the copy shares no mutable state.
            return (super.clone());
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so this is not expected. The checked exception still
            // has to be handled.
            throw new RuntimeException(e.toString());
        }
    }
    
    /**
     * Retrieves the ID of this layout.
     *
     * @return A int representing the ID of this layout.
     */
    public int getId()
    {
        return _id;
    }
    
    /**
     * Sets the name of this layout to <code>name</code>.
     *
     * @param name The name of this layout.
     */
    public void setName(
        String name)
    {
        _name = name;
    }
    
    /**
     * Retrieves the name of this layout.
     *
     * @return A String representing the name of this layout.
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Sets the button shape of this layout to <code>buttonShape</code>.
     *
     * @param buttonShape The button shape for this layout.
     */
    public void setButtonShape(
        String buttonShape)
    {
        _buttonShape = buttonShape;
    }
    
    /**
     * Retrieves the button shape of this layout.
     *
     * @return A String representing the button shape of this layout.
     */
    public String getButtonShape()
    {
        return _buttonShape;
    }

    /**
     * Sets the character width of this layout to <code>charWidth</code>.
     *
     * @param charWidth The character width for this layout.
     */
    public void setCharWidth(
        String charWidth)
    {
        _charWidth = charWidth;
    }
    
    /**
     * Retrieves the character width of this layout.
     *
     * @return A String representing the character width of this layout.
     */
    public String getCharWidth()
    {
        return _charWidth;
    }

    /**
     * Sets the layout direction of this layout to <code>layoutDirec</code>.
     *
     * @param layoutDirec The layout direction for this layout.
     */
    public void setLayoutDirection(
        String layoutDirec)
    {
        _layoutDirec = layoutDirec;
    }
    
    /**
     * Retrieves the layout direction of this layout.
     *
     * @return A String representing the layout direction of this layout.
     */
    public String getLayoutDirection()
    {
        return _layoutDirec;
    }

    /**
     * Sets the wrap number of this layout to <code>wrapNumb</code>.
     *
     * @param wrapNumb The wrap number for this layout.
     */
    public void setWrapNumber(
        long wrapNumb)
    {
        _wrapNumb = wrapNumb;
    }
    
    /**
     * Retrieves the wrap number of this layout.
     *
     * @return A long representing the wrap number of this layout.
     */
    public long getWrapNumber()
    {
        return _wrapNumb;
    }

    /**
     * Sets the horizontal spacing of this layout to <code>spacing</code>.
     *
     * @param spacing The horizontal spacing for this layout.
     */
    public void setHorizontalSpacing(
        double spacing)
    {
        _horzSpacing = spacing;
    }
    
    /**
     * Retrieves the horizontal spacing of this layout.
     *
     * @return A double representing the horizontal spacing of this layout.
     */
    public double getHorizontalSpacing()
    {
        return _horzSpacing;
    }

    /**
     * Sets the vertical spacing of this layout to <code>spacing</code>.
     *
     * @param spacing The vertical spacing for this layout.
     */
    public void setVerticalSpacing(
        double spacing)
    {
        _vertSpacing = spacing;
    }
    
    /**
     * Retrieves the vertical spacing of this layout.
     *
     * @return A double representing the vertical spacing of this layout.
     */
    public double getVerticalSpacing()
    {
        return _vertSpacing;
    }

    /**
     * Sets the show description of this layout to <code>showDescr</code>.
     *
     * @param showDescr The show description value for this layout.
     */
    public void setShowDescription(
        Boolean showDescr)
    {
        // Boolean rather than boolean, so null means "not set". Unboxing the result of
        // isShowDescription() then throws NullPointerException.
        _showDescr = showDescr;
    }
    
    /**
     * Retrieves the show description value of this layout.
     *
     * @return A Boolean representing the show description value of this layout.
     */
    public Boolean isShowDescription()
    {
        return _showDescr;
    }

    /**
     * Returns the status of this layout.
     *
     * @return A int representing the status of this layout.
     */
    public int getStatus() 
    {
        return _status;
    }

    /**
     * Sets the status of this layout.
     *
     * @param status The status for this layout.
     */
    public void setStatus(
        int status)
    {
        _status = status;
    }

    // Variables.
    private int _status = 0;
    /**
     * Defaults: 0 for numbers, null for strings and for the show-description flag.
     */
    private int _id = 0;
    private String _name = null;
    private String _buttonShape = null;
    private String _charWidth = null;
    private String _layoutDirec = null;
    private long _wrapNumb = 0;
    private double _horzSpacing = 0;
    private double _vertSpacing = 0;
    private Boolean _showDescr = null;
}
