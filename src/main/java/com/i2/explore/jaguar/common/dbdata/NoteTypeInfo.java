package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;

import java.io.Serializable;

/**
 * Information about a single type of note.
 */
public class  NoteTypeInfo implements Serializable
{
  public String toString() 
  {
    // Puts the label and the description on separate lines. Any field never set prints as "null",
    // and the id prints as 0.
    return "Id = " + _id
            + "; Label = " + _label
            + StringUtils.NEWLINE
            + " Description = " + _description
            + ", LanguageCode =  " + _languageCode;
  }

  /**
   * Set the label for this note type.
   *  
   * @param label 
   *    label which is to be set in this note type
   */
  public void setLabel(String label) { _label = label; }

  /** 
   * Get the label for this note type.
   *  
   * @return 
   *    the label of this note type
   */
  public String getLabel() { return _label; }

  /**
   * Set the id of this note type.
   *  
   * @param id 
   *    new id of this note type
   */
  public void setId(int id) { _id = id; }
  
  /**
   * Get the id of this note type.
   *  
   * @return 
   *    the id of this note type
   */
  public int getId() { return _id; }
  
  /** 
   * Set the description of this note type.
   *  
   * @param description 
   *    new description of this note type
   */
  public void setDescription(String description) 
  {  
    _description = description; 
  }

  /**
   * Get the description of this note type.
   *  
   * @return
   *    the description of this note type
   */
  public String getDescription() { return _description; }
  
  /** 
   * Set the language code of this note type.
   *  
   * @param languageCode 
   *    language code of this note type
   */
  public void setLanguageCode(String languageCode) 
  {  
    _languageCode = languageCode; 
  }

  /**
   * Get the language code of this note type.
   *  
   * @return
   *    the language code of this note type
   */
  public String getLanguageCode() { return _languageCode; }
  
  
// private fields
  private int     _id;
  /**
   * Label, description and language code are null and the id is 0 until their setters are called.
   */
  private String  _label;
  private String  _description;
  private String  _languageCode;    
}
