/*
 * Describes a unit as an entity with an id, name, symbol, description, type, and localized symbol
 * and description texts, keyed on the id. getSymbol and getDescription, when given a LocaleInfo,
 * ask that locale's metamodel mapping for localized text. They fall back to the plain field when
 * there is no mapping or the lookup returns null. All seven fields are read and written by index
 * through getMember and setMember.
 */
package com.i2.explore.jaguar.common.uom;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LocaleText;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleId;
import com.i2.explore.util.AspectDefs;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

public class UomInfo
  extends EntitySingleId
  implements Serializable
  {
   public static final UomInfo _methods = new UomInfo();
   /**
    * Leaves the id at 0 and every other field null.
    */
   public UomInfo()
     {
     }
   /**
    * The type and both localized texts stay null with this constructor.
    */
   public UomInfo(int id, String name, String symbol, String descr)
     {
      _id = id;
      _name = name;
      _symbol = symbol;
      _descr = descr;
     }

   /**
    * Copies all seven fields through the getters; the LocaleText references are shared with the
    * source, not duplicated.
    */
   public UomInfo(UomInfo uomInfo)
     {
      _id = uomInfo.getId();
      _name = uomInfo.getName();
      _symbol = uomInfo.getSymbol();
      _descr = uomInfo.getDescription();
      _type = uomInfo.getType();
      _loczUomSymbolText = uomInfo.getLoczSymbolText();
      _loczUomDescrText = uomInfo.getLoczDescrText();
     }

   public int getId()             { return _id; }
   public String getName()        { return _name; }
   public String getType()        { return _type; }
   public String getSymbol()      { return _symbol; }
   public String getDescription() { return _descr; }

   /**
    * Example: whether there is no mapping, or the mapping's lookup returns null for this text, the
    * plain _descr is returned. A null localeInfo throws NullPointerException at the first call.
    */
   public String getDescription(LocaleInfo localeInfo) throws XDException
     {
      LocaleInfo.MetamodelMap mmMap = localeInfo.getMetamodelMapping();
      if (mmMap != null)
        {
         String loczDesc = mmMap.getUomDesc(_loczUomDescrText);
         if (loczDesc == null)
            return _descr;
         else
            return loczDesc;
        }
      else return _descr;
     }

   /**
    * Same fallback as getDescription, using the symbol text and getUomSymbol.
    */
   public String getSymbol(LocaleInfo localeInfo) throws XDException
     {
      LocaleInfo.MetamodelMap mmMap = localeInfo.getMetamodelMapping();
      if (mmMap != null)
        {
         String loczSymbol = mmMap.getUomSymbol(_loczUomSymbolText);
         if (loczSymbol == null)
            return _symbol;
         else
            return loczSymbol;
        }
      else return _symbol;
     }

   public LocaleText getLoczSymbolText() { return _loczUomSymbolText; }
   public LocaleText getLoczDescrText()  { return _loczUomDescrText; }

   /**
    * The id comes back as a new Integer; the other members are returned as stored, nulls included.
    */
   public Object getMember (int memberIdx) throws Members.MemberException
     {
      switch (memberIdx)
        {
         case ID_IDX:              return new Integer (_id);
         case NAME_IDX:            return _name;
         case DESCR_IDX:           return _descr;
         case SYMBOL_IDX:          return _symbol;
         case TYPE_IDX:            return _type;
         case LOCZ_SYMBOL_IDX:     return _loczUomSymbolText;
         case LOCZ_DESCR_IDX:      return _loczUomDescrText;
        }

      throw new Members.UnknownMemberException (memberIdx);
     }

   /**
    * Values are cast to the member's type, so a wrong type throws ClassCastException and a null id
    * throws NullPointerException; the String and LocaleText members accept null.
    */
   public void setMember (int memberIdx, Object value) throws Members.MemberException
     {
      switch (memberIdx)
        {
         case ID_IDX:     Integer ival = (Integer)value;
                          _id = ival.intValue();
                          break;

         case NAME_IDX:   String sval = (String)value;
                          _name = sval;
                          break;

         case DESCR_IDX:  sval = (String)value;
                          _descr = sval;
                          break;

         case SYMBOL_IDX: sval = (String)value;
                          _symbol = sval;
                          break;

         case TYPE_IDX:   sval = (String)value;
                          _type = sval;
                          break;

         case LOCZ_SYMBOL_IDX: _loczUomSymbolText = (LocaleText)value;    break;
         case LOCZ_DESCR_IDX:  _loczUomDescrText = (LocaleText)value;   break;

         default:
              throw new Members.UnknownMemberException (memberIdx);
        }
     }

   /**
    * Seven members, at indexes 0 through 6.
    */
   public int getMemberCount()
     {
      return UOM_INFO_MEMBER_COUNT;
     }

   public Entity createEntity()
     {
      return new UomInfo();
     }

   public EntityKey getPrimaryKeyMember()   { return PRIMARY_KEY; }

   /**
    * The type is left out; the localized texts print through their own toString, or as "null".
    */
   public String toString()
     {
      String str = "{"+AspectDefs.NEWLINE;
      str += "    id = "+_id+", ";
      str +=   "name = "+StringUtils.singleQuote (_name)+", ";
      str +=   "symbol = "+StringUtils.singleQuote (_symbol)+", ";
      str +=   "descr = "+StringUtils.singleQuote (_descr)+","+AspectDefs.NEWLINE;
      str += "    localized symbol = "+_loczUomSymbolText+","+AspectDefs.NEWLINE;
      str += "    localized descr = "+_loczUomDescrText+AspectDefs.NEWLINE;
      str += " }";
      return str;
     }

   private int _id = 0;
   private String _name = null;
   private String _symbol = null;
   private String _descr = null;
   private String _type = null;
   private LocaleText _loczUomSymbolText = null;
   private LocaleText _loczUomDescrText = null;

   public static final int UOM_INFO_MEMBER_COUNT = 7;
   public static final int ID_IDX               = 0;
   public static final int NAME_IDX             = 1;
   /**
    * The switches name DESCR_IDX before SYMBOL_IDX, but cases match on value, so index 2 is the
    * symbol and index 3 the description.
    */
   public static final int SYMBOL_IDX           = 2;
   public static final int DESCR_IDX            = 3;
   public static final int TYPE_IDX             = 4;
   public static final int LOCZ_SYMBOL_IDX      = 5;
   public static final int LOCZ_DESCR_IDX       = 6;

   /**
    * Keyed on the id alone.
    */
   private static final EntityKey PRIMARY_KEY = new EntityKey (ID_IDX);
  } // end of class UomInfo
