/*
 * Holds one entry's value and name, each either as a plain string or as LocaleText, plus an
 * internal name and a graphics id and type. getLoczEvvValue and getLoczEvvName resolve the
 * localized form through the locale's metamodel mapping and fall back to the plain strings when
 * there is no mapping or no localized text. clone uses Object.clone, so a copy shares its
 * LocaleText objects with the original. toString shows the localized form when present, while dump
 * prints every field.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

/**
 * This class is used to hold a value, name, graphics type and graphics id
 */
public class EvvData implements Serializable, Cloneable {

  public EvvData() {
    // default constructor
  }

  public EvvData(String value, String name) {
    _value = value;
    _name = name;
  }

  /**
   * Leaves the plain value and name null, so the localized getters return null when the locale has
   * no metamodel mapping.
   */
  public EvvData(LocaleText valText, LocaleText nameText) {
    _loczEvvValue = valText;
    _loczEvvName = nameText;
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("EvvData: { ");
    if (_loczEvvValue == null) {
      buf.append("value=");
      buf.append(_value);
    } else {
      buf.append("localized value = ");
      buf.append(_loczEvvValue);
    }
    if (_loczEvvName == null) {
      buf.append(", name=");
      buf.append(_name);
    } else {
      buf.append("localized name = ");
      buf.append(_loczEvvName);
    }
    buf.append(" }");
    return buf.toString();
  }

  /**
   * The class implements Cloneable, so the catch is not expected to run; the copy is shallow.
   */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // this should not happen
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * Unlike toString, this includes the internal name and the graphics fields, and prints both the
   * plain and the localized forms.
   */
  public String dump() {
    StringBuffer buf = new StringBuffer();
    buf.append("EvvData:");
    buf.append(StringUtils.NEWLINE);
    buf.append("  _value: ");
    buf.append(_value);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _name: ");
    buf.append(_name);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _internalName: ");
    buf.append(_internalName);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _loczEvvValue: ");
    if (_loczEvvValue == null) {
      buf.append("(null)");
      buf.append(StringUtils.NEWLINE);
    } else {
      buf.append(_loczEvvValue.toString("  "));
    }
    buf.append("  _loczEvvName: ");
    if (_loczEvvName == null) {
      buf.append("(null)");
      buf.append(StringUtils.NEWLINE);
    } else {
      buf.append(_loczEvvName.toString("  "));
    }
    buf.append("  _graphicsId: ");
    buf.append(_graphicsId);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _graphicsType: ");
    buf.append(_graphicsType);
    buf.append(StringUtils.NEWLINE);
    return buf.toString();
  }
  public String getValue() {
    return _value;
  }

  public void setValue(String value) {
    _value = value;
  }

  public LocaleText getLoczEvvValueText() {
    return _loczEvvValue;
  }

  public void setLoczEvvValueText(LocaleText localeText) {
    _loczEvvValue = localeText;
  }

  /**
   * Tries three sources in order: with no mapping, or with no localized text, it returns the plain
   * value; otherwise the mapping supplies the text. localeInfo must be non-null.
   */
  public String getLoczEvvValue(LocaleInfo localeInfo) throws XDException {
    LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
    if (map == null) {
      return getValue();
    }
    LocaleText loczEvvValueText = getLoczEvvValueText();
    if (loczEvvValueText == null) {
      return getValue();
    }

    return map.getEvvValue(loczEvvValueText);
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public LocaleText getLoczEvvNameText() {
    return _loczEvvName;
  }

  public void setLoczEvvNameText(LocaleText localeText) {
    _loczEvvName = localeText;
  }

  /**
   * Same fallback order as getLoczEvvValue, applied to the name.
   */
  public String getLoczEvvName(LocaleInfo localeInfo) throws XDException {
    LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
    if (map == null) {
      return getName();
    }
    LocaleText loczEvvNameText = getLoczEvvNameText();
    if (loczEvvNameText == null) {
      return getName();
    }

    return map.getEvvName(loczEvvNameText);
  }

  public String getInternalName() {
    return _internalName;
  }

  public void setInternalName(String internalName) {
    _internalName = internalName;
  }

  /**
   * Get the graphics type
   *
   * @return graphics type
   */
  public String getGraphicsType() {
    return _graphicsType;
  }

  /**
   * Set the graphics type
   *
   * @param type
   *          the graphics type
   */
  public void setGraphicsType(String type) {
    _graphicsType = type;
  }

  /**
   * Get the graphics id
   *
   * @return graphics id
   */
  public int getGraphicsId() {
    return _graphicsId;
  }

  /**
   * Set the graphics id
   *
   * @param id
   *          the graphics id
   */
  public void setGraphicsId(int id) {
    _graphicsId = id;
  }

  /**
   * If both value and name are not specified, then internalName should be, and it is a NULL or NOT
   * set property
   */
  private String _value;
  private String _name;
  private String _internalName;
  /**
   * Stays 0 until setGraphicsId stores an id.
   */
  private int _graphicsId = 0;
  private String _graphicsType = null;
  private LocaleText _loczEvvValue = null;
  private LocaleText _loczEvvName = null;

}
