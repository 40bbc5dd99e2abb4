package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.text.FastStringBuffer;
import com.i2.explore.util.AspectDefs;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains locale information about a Toolkit metamodel, along with methods
 * for determining localization status within an instance of the metamodel.
 * Includes information about:
 * <p>
 * <li> The list of supported locale groups.
 * <li> The list of localizable metamodel columns.
 * <li> Subclasses for grouped column exceptions and for composite exceptions.
 * <li> The initialized information for determining the localization status (and
 *      if localized the locale order) of individual metamodel columns.
 * <p>
 * Note: the API metamodel exposes the notion that within localized columns of
 * the same {@link LocaleGroup} the same locale order applies. This map in
 * essence flattens out this nesting of column within locale order.
 */
public class  MetamodelLocaleMap implements Serializable
{
  // is the database designated as a localized db
  private boolean _isDbLocalized;

  
  /**
   * Exception thrown when some but not all columns of a grouped column
   * list are designated for localizaton. For example, if a metamodel had
   * columns named "Special1", "Special2", and "Special3", forming the 
   * grouped column list ({@link MetamodelColumnInfo.Type#SPECIAL} etc), 
   * this exception is thrown if either one or two of the three columns were 
   * designated in the database as localized, but not the remaining one(s). 
   */
  public static class IncompleteMetamodelGroupException extends XDException
  {     
    /**
     * Creates this exception for the supplied local metamodel column
     * list, which was not completely localized or completely international.
     * @param offendingGroup the columns in the group that do not uniformly
     *                       have the same localized status.
     */
    public IncompleteMetamodelGroupException(MetamodelColumnInfo.Type[] offendingGroup) 
    {
      // The message lists every column of the group, not only the ones whose status differs, since
      // any one of them could be the odd one out.
      super(makeErrorString(offendingGroup));
    }
    
    /**
     * Creates an error String from an array of localized metamodel columns
     * that were defined as a special case; that is, some but not all of
     * them were localized in the database.
     */
    private static final String makeErrorString(MetamodelColumnInfo.Type[] offendingGroup)
    {
      // Example for three columns: a first line ending in "localized: ", then the comma-separated
      // column descriptions on their own line, then the closing rule on a third line.
      FastStringBuffer buf = new FastStringBuffer();      
      buf.append("Some but not all of these ");
      buf.append("metamodel columns were localized: ");
      buf.append(StringUtils.NEWLINE);      
      String[] colNameArray = new String[offendingGroup.length];
      for (int i=0; i < colNameArray.length; i++)
        colNameArray[i] = offendingGroup[i].getDescr();
      buf.append(StringUtils.arrayToCommaSepString(colNameArray));
      buf.append(StringUtils.NEWLINE);          
      buf.append("These columns must be localized as a group.");
      return buf.toString();
    }
  }
  

  /**
   * Thrown when a composite metamodel column does not match one of the
   * subordinate columns.
   */
  public static class CompositeHasNoSubordinateException extends XDException
  {
    /**
     * Create a subordinate mismatch exception for a certain column
     */
    public CompositeHasNoSubordinateException(MetamodelColumnInfo.Type colType,
                                              String colName) 
    {
      super("The composite column " + colName 
            +  ", of metamodel column type " + colType.getDescr()
            + ", does not match a subordinate column");
    }
  }
  
  
  /**
   * specialColumnGroups holds MetamodelColumnInfo.Type[] elements. It must be non-null and each
   * array non-empty before init() reaches checkGroupedColumns().
   */
  public MetamodelLocaleMap(boolean isDbLocalized,
                            Vector specialColumnGroups) 
  {
    _isDbLocalized = isDbLocalized;
    _specialColumnGroups = specialColumnGroups;
  }
  
  
  /**
   * Summary form gives only the two counts, e.g. "MetamodelLocaleMap: 3 LocaleGroups, 12
   * MetaModelColumnInfos".
   */
  public String toString() { return toString(false); }
  /**
   * Writes full contents of this metamodel locale object.
   * @param detail true if information on each individual locale group
   *               and metamodel column is to be included
   */
  public String toString(boolean detail)
  {
    FastStringBuffer buf = new FastStringBuffer();
    buf.append("MetamodelLocaleMap: ");
    buf.append(_localeGroupVec.size());
    buf.append(" LocaleGroups, ");
    buf.append(_mmColVec.size());
    buf.append(" MetaModelColumnInfos");
    if (detail) {
      // output the metamodel locale groups
      buf.append(AspectDefs.NEWLINE);    
      buf.append("  LocaleGroups:");
      buf.append(AspectDefs.NEWLINE);          
      Enumeration grpElems = _localeGroupVec.elements();
      while (grpElems.hasMoreElements()) {
        LocaleGroup grp = (LocaleGroup)grpElems.nextElement();
        buf.append("    ");
        buf.append(grp);
        buf.append(AspectDefs.NEWLINE);            
      }

      //output the localized metamodel columns
      buf.append(AspectDefs.NEWLINE);    
      buf.append("  MetamodelColumnInfos:");
      buf.append(AspectDefs.NEWLINE);          
      Enumeration mmElems = _mmColVec.elements();
      while (mmElems.hasMoreElements()) {
        MetamodelColumnInfo mmCol = (MetamodelColumnInfo)mmElems.nextElement();
        buf.append("    ");
        buf.append(mmCol);
        buf.append(AspectDefs.NEWLINE);            
      }
    }
    
    return buf.toString();
  }

  /**
   * Initialize this metamodel locale map, setting all of the search tables.
   * The search tables are set so that the locale text index (column order)
   * for a metamodel table can be efficiently found. 
   * @throws XDException if the locale information of the metamodel
   *                     columns is inconsistent
   */
  public void init() throws XDException
  {
    // initialize the ht for locale groups by id
    if ((_localeGroupVec.size() > 0) && (_groupByIdHt.size() == 0))
      initGroupByIdHt(_groupByIdHt); 
    
    // With no groups or no columns nothing below runs, so _isTypeLoczHt stays empty, isLocalized()
    // is false for every type and the grouped-column check is skipped.
    if ((_localeGroupVec.size() == 0) || (_mmColVec.size() == 0)) {
        return;          
    }     
    
    // gather the column infos into vectors according to Type. Skip
    // composites.
    Hashtable colInfoVecHt = gatherColInfos(_mmColVec);
    
    // go through the gathered column vectors, gathering them into
    // vectors sorted by locale order and storing these into 
    // hashtables that map for each column type in order the
    // locale order, and the actual column names. 
    initLocaleOrdering(colInfoVecHt, _groupOrderHt, _columnArrHt);
    
    // traverse the metamodel columns a second time to record
    // the composite column value (which should match a column
    // with a particular locale). Record this in each of the 
    // localized results.
    initCompositeIdx(_mmColVec, _columnArrHt, _compositeIdxHt, 
                     _isTypeLoczHt);
    
    //consistency check: special cases of all or none columns.  
    checkGroupedColumns();
  }


  /**
   * Adds a LocaleGroup from the database to the metametamodel.
   * @param locGrp the locale group from the database.
   */
  public void addLocaleGroup(LocaleGroup locGrp)
  {
    _localeGroupVec.addElement(locGrp);
  }
  
  
  /**
   * Adds a metamodel column info from the database.
   * @param colInfo  the column info from the database to add.
   */
  public void addMetamodelColumnInfo(MetamodelColumnInfo colInfo)
  {
    _mmColVec.addElement(colInfo);
  }
  
  
  /**
   * @return true if locale information in the database has been loaded
   *         into the LocaleInfo object that this MetamodelLocaleMap is
   *         a part of. If false, no locale info has been obtained from
   *         the database.
   */
  public boolean isLoaded() 
  {
    // True as soon as any group or column has been added, even if init() has not yet been called.
    return (   ((_localeGroupVec.size() > 0)
             || (_mmColVec.size() > 0)) 
            );
  }
  
  
  /**
   * Returns whether specific metamodel column is localizable, and 
   * is localized, as of the state of last database field locale query.
   * @param type the metamodel column to query
   * @return true if the metamodel object is localized according to the 
   *              database
   */
  public boolean isLocalized(MetamodelColumnInfo.Type type)
      throws XDException 
  {
    // A database not marked as localized reports every type as international, whatever the tables
    // hold.
    if (!_isDbLocalized)
      return false;
    // Types with no composite column never get an entry, so they read as not localized.
    Boolean isLocz = (Boolean)_isTypeLoczHt.get(type);
    if (isLocz == null)
      return false;
    else return isLocz.booleanValue();
  }
  
  
  /**
   * Get the metamodel field localized index in the list sorted
   * in order according to {@link LocaleOrder} of the metamodel type that 
   * matches the locale group of the supplied locale. Returns -1 if the
   * type is not localized or there is no locale group.
   */
  public int getLocaleTextIndex(MetamodelColumnInfo.Type type, 
                                LocaleInfo localeInfo)
      throws XDException 
  {
    if (!isLocalized(type))
      return -1;
    LocaleGroup localeGroup = getLocaleGroup(localeInfo);
    if (localeGroup == null)
      return -1;
    return getLocaleTextIndex(type, localeGroup);         
  }
  
  /**
   * Get the metamodel field localized index in the list sorted
   * in order according to  {@link LocaleOrder} of the metamodel type that 
   * matches the locale group with the supplied id.
   * <p>
   * @param type the metamodel type whose locale index value is to be found.
   * @param localeGroupId the group id of the locale to match for
   *                                  the column locale.
   * @return the locale text index of the column, or -1 if unmapped
   * @throws XDException if there is an error retireving from
   *                                 the hashtables
   */
  public int getLocaleTextIndex(MetamodelColumnInfo.Type type, 
                                                      int localeGroupId)
      throws XDException      
  {
    Integer localeGroupIdInt = new Integer(localeGroupId);
    LocaleGroup localeGroup =
        (LocaleGroup)_groupByIdHt.get(localeGroupIdInt);
    if (localeGroup == null)
      return -1;
    return getLocaleTextIndex(type, localeGroup);         
  }
  
  
  /**
   * Get the metamodel field localized index in the list sorted
   * in order according to {@link LocaleOrder} of the metamodel type that 
   * matches the supplied locale group. Does not assume the group is in
   * the specific column type locale Hashtable. 
   * <p>
   * @param type the metamodel type whose locale index value is to be found.
   * @param localeGroup the group id of the locale to match for
   *                                  the column locale.
   * @return the locale text column index, or -1 if unmapped
   * @throws XDException if there is an error retireving from
   *                                 the hashtables
   */
  public int getLocaleTextIndex( MetamodelColumnInfo.Type type, 
                                 LocaleGroup localeGroup)
      throws XDException     
  {
    // Unlike the other overloads this does not check isLocalized(), and localeGroup must be
    // non-null because its code is read directly.
    Hashtable typeHt = (Hashtable)_groupOrderHt.get(type);
    if (typeHt == null)
      return -1;
    // Keys of the per-type table are locale group codes, not ids.
    Integer order = (Integer)typeHt.get(localeGroup.getCode());
    if (order == null)
      return -1;
    return order.intValue();     
  }
  
  
  /**
   * Return metamodel column index matching up for a metamodel column
   *  composite value.
   * <p>
   * @param type the metamodel column type in the composite.
   * @return an integer that is the index of the localized composite value, 
   *         or -1 if the column type is not localized or has no
   *         composite index.
   */
  public int getCompositeIndex(MetamodelColumnInfo.Type type) throws XDException 
  {
    if (!isLocalized(type))
      return -1;
    Integer compIdxInt = (Integer)_compositeIdxHt.get(type);          
    if (compIdxInt == null)
      return -1;
    return compIdxInt.intValue();
  }
  
  
  /**
   * Get the localized column names of the type, in locale order.
   * @param type the MetamodelColumnInfo.Type of the designated column.
   * @return the column names, or null if not localized
   */
  public String[] getColumnNameArray(MetamodelColumnInfo.Type type) throws XDException
  {
    if (!isLocalized(type))
      return null;
    
    // Non-null here: a type is marked localized only when _groupOrderHt has it, and both tables
    // are filled together for each type.
    return (String[])_columnArrHt.get(type);
  }
  
  
  /**
   * Get the number of localized columns of the type.
   * @param type the MetamodelColumnInfo.Type of the designated column.
   * @return the number of columns, or -1 if the column type is not localized
   */
  public int getColumnCount(MetamodelColumnInfo.Type type) throws XDException
  {
    if (!isLocalized(type))
      return -1;
    String[] colArray = getColumnNameArray(type);
    return colArray.length;
  }
  
  
  /**
   * Return metamodel locale group matching the index
   * @param localeGroupId the id of the correspo0nding locale group code
   * @return the locale group.
   */
  public LocaleGroup getLocaleGroup(int localeGroupId) throws XDException 
  {
    Integer grpId = new Integer(localeGroupId);
    return (LocaleGroup)_groupByIdHt.get(grpId);
  }
  
  
  /**
   * Return the metamodel locale group of the supplied locale information.
   * @param localeInfo locale to search on
   * @return the locale group of the supplied locale
   */ 
  public LocaleGroup getLocaleGroup(LocaleInfo localeInfo)
      throws XDException 
  {
    return localeInfo.getLocaleGroup();
  }
  
  
  /**
   * Return the vector of metamodel locale groups.
   */
  public Vector getLocaleGroups() throws XDException 
  {
    // Returns the live internal vector, so changes made through it alter this map.
    return _localeGroupVec;
  }  

  
  /**
   * Creates column aliases for a localized column, suitable
   * for use if the query is going to re-name the localized column
   * in the query. Note that the column names themselves are already aliases
   * in the metamodel, and so normally this method would not be needed; but
   * some searches might add a different alias that might output through
   * the query back to the user, and for that one can then use this method
   * to create the element aliases for this other alias. 
   * @param mmType the metamodel column type whose localized columns
   *               are to be aliased.
   * @param labelPrefix the prefix to use in front of the column number to
   *                    produce the label.
   * @return an array of aliases, index by column number (see 
   *         {@link MetamodelColumnInfo}) used to name a particular alias. 
   *         Aliases are of the form labelPrefix + columnnumber, where
   *         the column number is the {@link LocaleOrder} order for this column;
   *         0, 1, 2, etc.
   * 
   */
  public String[] createLoczAliases(MetamodelColumnInfo.Type mmType, 
          String labelPrefix) throws XDException 
  {
    // Callers must check isLocalized() first; otherwise the count is -1 and the array cannot be
    // created.
    int colCount = getColumnCount(mmType);
    String[] aliasArray = new String[colCount];
    for (int colIdx=0; colIdx < colCount; colIdx++) {
      FastStringBuffer buf = new FastStringBuffer();
      buf.append(labelPrefix);
      // Example: prefix "LBL" with three columns gives "LBL0", "LBL1", "LBL2".
      buf.append(colIdx);
      aliasArray[colIdx] = buf.toString();
    }
    return aliasArray;
  }
  

  /**
   * Initialize hashtable that maps integer index to locale group, for use returning
   * locale groups when querying the metamodel. Must be run before lookup is executed
   */
  private void initGroupByIdHt(Hashtable groupByIdHt) 
      throws XDException 
  {
    Enumeration grpElems = _localeGroupVec.elements();
    while (grpElems.hasMoreElements()) {
      LocaleGroup grp = (LocaleGroup)grpElems.nextElement();
      // Groups sharing an id leave only the last one added in the table.
      groupByIdHt.put(new Integer(grp.getId()), grp);
    }
  }
  
  
  /**
   * Traverses the metamodel columns by column type, gathering each
   * type into its own column-type specific vector, and return the vectors
   * in a hashtable that maps column type to vector. Does not
   * gather the composite columns.
   */
  private Hashtable gatherColInfos(Vector mmColVec) throws XDException 
  {
    Hashtable colInfoVecHt = new Hashtable();
    Enumeration colInfoElems = mmColVec.elements();
    while (colInfoElems.hasMoreElements()) {
      MetamodelColumnInfo colInfo
          = (MetamodelColumnInfo)colInfoElems.nextElement();
      // Composite columns are handled separately in initCompositeIdx.
      if (colInfo.getCompositeStatus())
        continue;
      Vector colInfoVec = (Vector)colInfoVecHt.get(colInfo.getType());
      // A vector is created only when its first element is added, so every vector in the table is
      // non-empty.
      if (colInfoVec == null) {
        colInfoVec = new Vector();
        colInfoVecHt.put(colInfo.getType(), colInfoVec);
      }
      colInfoVec.addElement(colInfo);        
    }
    return colInfoVecHt;
  }
  

  /**
   *  Traverses each column type vector, sorting each vector
   *  by locale group, and storing vector into hashtable that matches up
   *  the column type to the vector. Then iterates through the hash table
   *  use this to populate the input hashtables that map from column type
   *  (e.g. LS_TEXT) to the locale order (position in the sorted list) and to
   *  the column names in the metamodel (e.g. LS_TEXT_EN).
   *  </p>
   * 
   * @param colInfoVecHt the columns of metamodel localizable types,
   *                     divided up into Vectors separated by column type,
   *                     for columns that are not composite, according to
   *                     the composite status. Columns of the same type
   *                     can be re-ordered.
   * @param groupOrderHt is passed in empty. Will be populated with
   *                     a hash table for each column type that maps
   *                     from locale group to column integer order,
   *                     for localized columns.
   * @param columnArrHt is passed in empty. Will be populated with
   *                    an array for each column type, with each array row
   *                    the column name; the order of the column names for
   *                    any given types will match up with the order obtained 
   *                    using the group order ht.
   */
  private void initLocaleOrdering(Hashtable colInfoVecHt, 
                                 Hashtable groupOrderHt, Hashtable columnArrHt)
      throws XDException
  {
    Enumeration vecElems = colInfoVecHt.elements();
    while (vecElems.hasMoreElements()) {
      Vector colInfoVec = (Vector)vecElems.nextElement();   
      Vector sortedVec = sortColInfos(colInfoVec);
      Hashtable sortOrderHt = createOrderedHt(sortedVec);  
      String[] colArray = createColArray(sortedVec);
      MetamodelColumnInfo.Type vecType = getColInfoType(colInfoVec);      
      groupOrderHt.put(vecType, sortOrderHt);
      columnArrHt.put(vecType, colArray);
    }
  }

  
  /**
   * Traverses the unsorted Vector of MetamodelColumnInfos,
   * inserting them each into a Vector sorted by ascending locale group code.
   * @return a Vector with the list of locale groups for the column type
   *         and sorted in lexigraphical order of the locale group type.
   * @param unsortedVec a Vector of MetamodelColumnInfo, not sorted
   *                    and containing localized columns of possibly
   *                    multiple locale groups, all of the same column type.
   */
  private Vector sortColInfos(Vector unsortedVec) 
      throws XDException 
  {
    Vector sortedVec = new Vector(unsortedVec.size());
    Enumeration unsortedElems = unsortedVec.elements();
    while (unsortedElems.hasMoreElements()) {
      MetamodelColumnInfo colInfo = 
          (MetamodelColumnInfo)unsortedElems.nextElement();
      insertSorted(sortedVec, colInfo);
    }
    return sortedVec;
  }
  
  
  /**
   * Inserts a metamodel column info into a vector at the point where it is larger than
   * (i.e. would follow)
   * the locale group preceeding it, and smaller than (i.e. would precede) 
   * the locale group
   * following it. If no larger (and hence following) locale group exists,
   * add at the end of the list.
   */
  private void insertSorted(Vector sortedVec, MetamodelColumnInfo colInfo)
      throws XDException 
  {
    LocaleGroup colInfoGrp = colInfo.getLocaleGroup();
    // Only the incoming column is checked, because every column already in sortedVec passed this
    // check when it was inserted.
    if (colInfoGrp == null)
      throw new XDException("This metamodel column has no locale group: "
                               + colInfo);
    String colInfoCode = colInfoGrp.getCode();
    int largerIdx = sortedVec.size();
    for (int idx=0; idx < sortedVec.size(); idx++) {
      MetamodelColumnInfo idxCol 
          = (MetamodelColumnInfo)sortedVec.elementAt(idx);
      String idxColCode = idxCol.getLocaleGroup().getCode();
      // Case-sensitive String ordering. The strict less-than puts equal codes after existing ones,
      // so insertion order is kept among duplicates.
      if (colInfoCode.compareTo(idxColCode) < 0) {
        largerIdx = idx;
        break;
      }
    }
    // Example: codes "fr", "en", "de" arriving in that order end up as de, en, fr.
    sortedVec.add(largerIdx, colInfo);
  }
  
  
  /**
   * Creates hashtable for the sorted list of column infos, that matches
   * up the locale group code with the position of the column in the sorted list.
   */
  private Hashtable createOrderedHt(Vector sortedVec)
  {
    Hashtable sortOrderHt = new Hashtable();
    for (int colIdx=0; colIdx < sortedVec.size(); colIdx++) {
      MetamodelColumnInfo colInfo 
          = (MetamodelColumnInfo)sortedVec.elementAt(colIdx);
      String colCode = colInfo.getLocaleGroup().getCode();
      // For the de, en, fr example this maps de to 0, en to 1 and fr to 2. A duplicate code keeps
      // only its last position.
      sortOrderHt.put(colCode, new Integer(colIdx));   
    }    
    return sortOrderHt;
  }
  
  /**
   * Gets MetamodelColumnInfo.Type constant of the first column in the vector
   */
  private MetamodelColumnInfo.Type getColInfoType(Vector colInfoVec)
  {
    // Safe to read element 0 because gatherColInfos never stores an empty vector.
    MetamodelColumnInfo colInfo = 
          (MetamodelColumnInfo)colInfoVec.elementAt(0);
    return colInfo.getType();
  }
  
  
  /**
   * Creates a String array for the sorted column infos, with the
   * array index location the location in the sorted list.
   */
  private String[] createColArray(Vector sortedVec)
  {
    String[] colArray = new String[sortedVec.size()];
    for (int colIdx=0; colIdx < sortedVec.size(); colIdx++) {
      MetamodelColumnInfo colInfo 
          = (MetamodelColumnInfo)sortedVec.elementAt(colIdx);
      String columnName = colInfo.getColumnName(); 
          colArray[colIdx] = columnName;   
    }    
    return colArray;
  }  
  
  
  /**
   * Traverses the metamodel columns a second time, this time recording
   * the composite column value to the position of the default locale
   * column.
   */
  private void initCompositeIdx(Vector mmColVec, Hashtable columnArrHt,
                                Hashtable compositeIdxHt, Hashtable isTypeLoczHt) 
      throws XDException
  {
    
    Enumeration mmColElems = mmColVec.elements();
    while (mmColElems.hasMoreElements()) {
      MetamodelColumnInfo colInfo 
          = (MetamodelColumnInfo)mmColElems.nextElement();
      if (!colInfo.getCompositeStatus())
        continue;

      // get default locale group
      int defLocaleGroupId = -1;
      LocaleGroup defLgr = null;
      // The first group whose active flag is "DEFAULT", in any case, is taken as the default.
      for (int i=0; i  < _localeGroupVec.size(); i++) {
        defLgr = (LocaleGroup)_localeGroupVec.elementAt(i);        
        if (defLgr.getActiveFlag().equalsIgnoreCase("DEFAULT")) {
          defLocaleGroupId = defLgr.getId();
          break;
        }
      }
      
      // throw exception if locale group is not defined by the DB
      if((colInfo.getCompositeStatus()) && (defLocaleGroupId == -1)) {
        // Any composite column requires a default locale group, even one whose type has no
        // subordinates.
        throw new XDException("There is no default locale group " +
            "defined in the DB");
      }
      
      // validate the composite code index to the localized value
      MetamodelColumnInfo.Type colInfoType = colInfo.getType();
      Hashtable lgrIdxHt = (Hashtable)_groupOrderHt.get(colInfoType);
      // A composite with no subordinate columns of its type marks the type as not localized
      // instead of failing.
      if (lgrIdxHt == null) {
        isTypeLoczHt.put(colInfoType, Boolean.FALSE);
      } else {
        Integer matchingLgrIdx = null;
        if  (defLgr != null) {
          matchingLgrIdx = (Integer)lgrIdxHt.get(defLgr.getCode());
        }
        if (matchingLgrIdx == null) {
          // Subordinates exist but none is in the default group, so there is no column for the
          // composite to point at.
          throw new CompositeHasNoSubordinateException(colInfoType, 
                                                       colInfo.getColumnName());
        } else {
          // Stores the sorted position of the default-group column, the same index
          // getLocaleTextIndex gives for that group.
          compositeIdxHt.put(colInfoType, matchingLgrIdx); 
          isTypeLoczHt.put(colInfoType, Boolean.TRUE);
        }        
      }
    }
  }
  
  
  
  /**
   * Checks for the special cases where the database defined a set of columns
   * as a group that was either a completely localized group, or was
   * completely international group (i.e. not localized). Throws an
   * exception if the columns change from localized to international or
   * vice versa. 
   */
  private void checkGroupedColumns() throws XDException
  {
    
    Enumeration groupElems = _specialColumnGroups.elements();
    while (groupElems.hasMoreElements()) {
      MetamodelColumnInfo.Type[] group = 
          (MetamodelColumnInfo.Type[])groupElems.nextElement();
      // The first column sets the expected status. A single-column group always passes.
      boolean isPresent = isLocalized(group[0]);
      for (int colIdx=1; colIdx < group.length; colIdx++) {
        if (isPresent != isLocalized(group[colIdx]))
          throw new IncompleteMetamodelGroupException(group);
      }
    }
  }
    
  
  // internal localization fields
  
  private Vector _localeGroupVec = new Vector();
  /**
   * Added columns of every type, composite and not, in the order they were added.
   */
  private Vector _mmColVec = new Vector();
  private Vector _specialColumnGroups;

  /**
   * Type to Boolean. Written only by initCompositeIdx.
   */
  private Hashtable _isTypeLoczHt = new Hashtable();
  /**
   * Integer group id to LocaleGroup. Filled only when empty, so a second init() does not refill
   * it.
   */
  private Hashtable _groupByIdHt = new Hashtable();
  /**
   * Type to Integer position of the default-group column in the sorted column array.
   */
  private Hashtable _compositeIdxHt = new Hashtable();
  /**
   * Type to a Hashtable of locale group code to Integer sorted position.
   */
  private Hashtable _groupOrderHt = new Hashtable();
  /**
   * Type to String[] of column names, in the same sorted order as _groupOrderHt.
   */
  private Hashtable _columnArrHt = new Hashtable();
}
