package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.ejbintf.UnitService;
import com.i2.explore.jaguar.common.entitycache.FormulaDataCache;
import com.i2.explore.jaguar.common.entitycache.UomCache;
import com.i2.explore.jaguar.common.entitycache.UomConvCache;
import com.i2.explore.jaguar.common.entitygroup.EntityGroup;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.DataLoadException;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomConversionRef;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDUOM;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is a cache for UOM objects and formula information related to UOM
 * conversions. The cache is filled from the UOM and formula information,
 * either coming from the entity group, or directly from the server's unit
 * service in cases where entity group information is not available on the
 * client. Formulas are always identified by their From and To UOM IDs.
 */

public class XDUOMCache {

	/**
	 * Constructor. Sets the connection, UnitService and entity group for this
	 * cache.
	 * 
	 * @param myConnection
	 *            The connection to the current database.
	 * @param myEntityGroupList
	 *            The entity group list (may be null in the case of no entity
	 *            group on client).
	 */
	public XDUOMCache(XDBaseConnectionImp myConnection,
			EntityGroupList myEntityGroupList, UnitService myUnitService, boolean getEntityGroups) throws XDException {
		// Entity groups are used only when the caller asks for them and the connection caches the
		// metamodel. Otherwise every lookup goes to the unit service.
		_connection = myConnection;
		_haveEntityGroups = getEntityGroups
				& _connection.isMetamodelCaching();
		_unitService = myUnitService;

		// _entityManager is assigned and the finders registered only on this path. On the
		// unit-service path it stays null and must not be read.
		if (_haveEntityGroups) {
			_entityManager = myEntityGroupList;

			FormulaDataCache formulaDataCache = new FormulaDataCache(null,
					_entityManager);
			_entityManager.getFormulaDataGroup().registerFinder(formulaDataCache);

			UomCache uomCache = new UomCache(null, _entityManager);
			_entityManager.getUomInfoGroup().registerFinder(uomCache);

			UomConvCache uomConvCache = new UomConvCache(null, _entityManager);
			_entityManager.getUomConvGroup().registerFinder(uomConvCache);
		}
		
		// The local tables are always created. Entries are added only when the connection caches
		// the metamodel, so without caching every call fetches again.
		_xduomFromID = new Hashtable();
		_xduomFromNameAndSym = new Hashtable();
		_formulaIDFromTwoIDs = new Hashtable();
		_formulaDataFromID = new Hashtable();
	}

	/**
	 * Returns the unit of measure with the given name and display symbol.
	 * 
	 * @param uomName
	 *            The UOM name to locate.
	 * @param uomDisplaySymbol
	 *            The UOM display symbol to locate.
	 * @return The unit of measure object, or null if no unit has that name
	 *         and symbol.
	 * @throws XDException
	 *             if unable to load the UOM information from the entity group
	 *             or the server.
	 */
	XDUOM getXDUOM(String uomName, String uomDisplaySymbol) throws XDException {
		// The key is the name followed directly by the symbol, the same form used when the entry
		// is stored below.
		XDUOM xduom = (XDUOM) _xduomFromNameAndSym.get(uomName + uomDisplaySymbol);

		if (xduom != null) {
			if (_debug)
				System.out
						.println("Returning XDUOM for "
								+ uomName
								+ " from local XDUOM cache");
		} else {
			UomInfo thisInfo = null;

			if (_haveEntityGroups) {
				try {
					if (_debug)
						System.out.println("Fetching UomInfo for " + uomName
								+ " from local UomInfo cache");
					EntityGroup uomGroup = _entityManager.getUomInfoGroup();
					// A linear scan that stops at the first unit whose name and symbol both match.
					for (Enumeration allEntities = uomGroup.getAllEntities(); allEntities
							.hasMoreElements();) {
						UomInfo info = (UomInfo) allEntities.nextElement();
						
						if ((info.getName().equals(uomName))&&(info.getSymbol().equals(uomDisplaySymbol))){
							thisInfo=info;
							break;
						}
					}
				} catch (DataLoadException e) {
					throw ExceptionFactory.convertLocalException(e);
				}
			} else {
				if (_debug)
					System.out.println("Fetching UomInfo for " + uomName
							+ " from server UomInfo cache");
				try {
					Vector uoms = _unitService.getUnits();
					for (int i = 0; i < uoms.size(); i++) {
						UomInfo info = (UomInfo) uoms.elementAt(i);
						if ((info.getName().equals(uomName))&&(info.getSymbol().equals(uomDisplaySymbol))){
							thisInfo=info;
							break;
						}
						
					}
				} catch (XDException e) {
					throw ExceptionFactory.convertRemoteException(e);
				}
			}
			if (thisInfo == null)
				return null;
			// The new object is stored under both its ID and its name plus symbol, so a later
			// lookup by either key finds the same instance.
			xduom = new XDUOMImp (_connection,thisInfo);
			Integer ID = new Integer (xduom.getObjectID());
			if (_connection.isMetamodelCaching()){
				_xduomFromID.put(ID, xduom);
				_xduomFromNameAndSym.put(thisInfo.getName()+thisInfo.getSymbol(), xduom);
			}
		}

		return xduom;
	}

	/**
	 * Returns the unit of measure denoted by the database UOM ID passed in.
	 * 
	 * @param uomID
	 *            The UOM ID to locate.
	 * @return The unit of measure object, or null if uomID is 0.
	 * @throws XDException
	 *             if unable to load the UOM information from the entity group
	 *             or the server.
	 */
	XDUOM getXDUOM(int uomID) throws XDException {
		// a UOM ID of 0 means there is no unit of measure
		if (uomID == 0){
			return null;
		}
		// Hashtable keys are Integer objects, matching the ID key written by the name-and-symbol
		// lookup.
		Integer ID = new Integer (uomID);
		XDUOM xduom = (XDUOM) _xduomFromID.get(ID);

		if (xduom != null) {
			if (_debug)
				System.out
						.println("Returning XDUOM for "
								+ uomID
								+ " from local XDUOM cache");
		} else {
			UomInfo thisInfo = null;

			if (_haveEntityGroups) {
				try {
					if (_debug)
						System.out.println("Fetching UomInfo for " + uomID
								+ " from local UomInfo cache");
					EntityGroup uomGroup = _entityManager.getUomInfoGroup();
					EntitySearch search = new EntitySearch(UomInfo.ID_IDX,
							new Integer(uomID));
					thisInfo = (UomInfo) uomGroup.findEntity(search);
				} catch (DataLoadException e) {
					throw ExceptionFactory.convertLocalException(e);
				}
			} else {
				if (_debug)
					System.out.println("Fetching UomInfo for " + uomID
							+ " from server UomInfo cache");
				try {
					thisInfo = _unitService.getUnit(uomID);
				} catch (XDException e) {
					throw ExceptionFactory.convertRemoteException(e);
				}
			}
			xduom = new XDUOMImp (_connection,thisInfo);
			if (_connection.isMetamodelCaching()){
				_xduomFromID.put(ID, xduom);
				_xduomFromNameAndSym.put(thisInfo.getName()+thisInfo.getSymbol(), xduom);
			}
		
		}

		return xduom;
	}

	/**
	 * Returns the IDs of units that uomID can be converted to. On the entity-group path the result
	 * is never null.
	 */
	Vector getTargetUnits(int uomID) throws XDException {
		Vector displayIDVec = null;

		if (_haveEntityGroups) {
			// assist with target unit data based on entity group

			try {
				if (_debug)
					System.out.println("Fetching target units for " + uomID
							+ " from local UomInfo cache");
				EntityGroup uomConvGroup = _entityManager.getUomConvGroup();
				EntitySearch search = new EntitySearch(UomConversionRef.BASE_ID_IDX, new Integer(uomID));
				Vector uomConvVec = uomConvGroup.findCollection(search);
				// No conversions found gives an empty list rather than null.
				if (uomConvVec == null) {
					uomConvVec = new Vector();
				}
				displayIDVec = gatherTargetIDs(uomConvVec);
			} catch (DataLoadException e) {
				throw ExceptionFactory.convertLocalException(e);
			}
		} else {
			// assist with target unit data based on UnitService

			if (_debug)
				System.out.println("Fetching target units for " + uomID
						+ " from server");
			try {
				displayIDVec = _unitService.getTargetUnits(uomID);
			} catch (XDException e) {
				throw ExceptionFactory.convertRemoteException(e);
			}
		}
		return displayIDVec;
	}

	/**
	 * Keeps each conversion's _targetId in input order, boxed as an Integer.
	 */
	private Vector gatherTargetIDs(Vector uomConvVector) {
		Vector idVector = new Vector(uomConvVector.size());
		Enumeration uomConvElems = uomConvVector.elements();
		while (uomConvElems.hasMoreElements()) {
			UomConversionRef uomConv = (UomConversionRef) uomConvElems
					.nextElement();
			Integer id = new Integer(uomConv._targetId);
			idVector.addElement(id);
		}
		return idVector;
	}

	/**
	 * Returns a UOM formula data object based on a source and target UOM ID.
	 * 
	 * @param fromUnitID
	 *            The source UOM ID to convert from.
	 * @param toUnitID
	 *            The destination UOM ID to convert to.
	 * @return The FormulaData for converting the source UOM to the destination,
	 *         or null if there is none.
	 * @throws XDException
	 *             if unable to load the formula from the entity group or the
	 *             server.
	 */
	private FormulaData getFormula(int fromUnitID,
			int toUnitID) throws XDException {
		FormulaData retval = null;
		// The pair key is direction-sensitive. From 3 to 12 gives "3_12", and from 12 to 3 gives
		// "12_3", so each direction is cached separately.
		String index = fromUnitID + "_" + toUnitID;
		String formulaID = (String) _formulaIDFromTwoIDs.get(index);
		if (formulaID != null) {
			if (_debug)
				System.out
						.println("Returning formula data for "
								+ fromUnitID
								+ " to "
								+ toUnitID
								+ " from local XDUOM cache");
			// Two-step lookup: the pair key gives a formula ID, and the formula ID gives the data.
			// This lets several pairs share one FormulaData entry.
			retval = (FormulaData) _formulaDataFromID.get(formulaID);
		} else {
			if (_haveEntityGroups) {
				try {
					if (_debug)
						System.out.println("Fetching formula data for "
								+ fromUnitID + " to " + toUnitID
								+ " from local FormulaData cache");
					retval = _entityManager.getFormulaData(fromUnitID,
							toUnitID);
				} catch (DataLoadException e) {
					throw ExceptionFactory.convertLocalException(e);
				}
			} else {
				if (_debug)
					System.out.println("Fetching formula data for "
							+ fromUnitID + " to " + toUnitID + " from server");
				try {
					retval = _unitService.getFormula(fromUnitID,
							toUnitID);
				} catch (XDException e) {
					throw ExceptionFactory.convertRemoteException(e);
				}
			}
			// A missing formula is not cached, so an absent pair is looked up again on every call.
			if (retval == null)
			{
				return null;
			}
			if (_connection.isMetamodelCaching()){
				formulaID = "" + retval.getId();
				_formulaIDFromTwoIDs.put (index, formulaID);
				// Only the first FormulaData seen for a formula ID is kept. Later pairs that map
				// to the same ID reuse it.
				if (_formulaDataFromID.get(formulaID)==null
					)
				{
					_formulaDataFromID.put (formulaID, retval);
				}
			}
		}
		return retval;
	}

	/**
	 * Returns the formula to convert from a source UOM to a destination UOM.
	 * First tries to find formula by exact match. If that fails, tries to find
	 * formula by inverting source and destination (if sequence is 1, 2 but
	 * matching formula is just 2, 1 then use 2,1 and reverse the mathematical
	 * operations of the formula to get the results).
	 * 
	 * @param fromUOMID
	 *            The source UOM identifier for the UOM we're converting to the
	 *            destination.
	 * @param toUOMID
	 *            The destination UOM identifier for the UOM we're converting to
	 *            the source.
	 * @return The formula with proper direction indicator for processing the
	 *         value from fromUOMID to toUOMID correctly.
	 * @throws XDException
	 *             if no formula exists in either direction or the lookup
	 *             fails.
	 */
	DirectionFormula getBiDirectionFormula(int fromUOMID,
			int toUOMID) throws XDException {
		// FORWARD means the formula runs fromUOMID to toUOMID as stored. REVERSE means the formula
		// found runs toUOMID to fromUOMID and must be applied in reverse.
		int direction = FormulaData.FORWARD;
		FormulaData thisFormula = getFormula(fromUOMID, toUOMID);
		if (thisFormula == null) {
			// Example: from 5 to 7 first tries key "5_7". If that finds nothing, it tries "7_5"
			// and marks the result REVERSE.
			thisFormula = getFormula(toUOMID, fromUOMID);
			direction = FormulaData.REVERSE;
		}
		if (thisFormula == null) {
			throw new XDException ("Failed to find formula for conversion.");
		}
		return new DirectionFormula(thisFormula,direction);
	}

	/**
	 * Returns the two direction formulas needed to convert via a reference
	 * unit: the first converts fromUOM to refUOM, the second converts refUOM
	 * to toUOM. Each formula is looked up in the forward direction first and
	 * in the inverse direction if that fails.
	 * 
	 * @param refUOM
	 *            The UOM reference unit to use to convert the from unit to the
	 *            target unit.
	 * @param fromUOM
	 *            The source UOM to convert to the destination UOM.
	 * @param toUOM
	 *            The destination UOM to convert to from the source UOM.
	 * @return null if fromUOM and toUOM are the same unit, otherwise a vector
	 *         of exactly 2 direction formulas.
	 * @throws XDException
	 *             if either formula cannot be found.
	 */
	Vector getDirectionFormulasForTriangulation(
			XDUOM refUOM, XDUOM fromUOM, XDUOM toUOM, String value) throws XDException {
		// All three units must be XDUOMImp instances, or the casts throw ClassCastException.
		int fromID = ((XDUOMImp) fromUOM).getObjectIDValue();
		int toID = ((XDUOMImp) toUOM).getObjectIDValue();
		int refID = ((XDUOMImp) refUOM).getObjectIDValue();
		// same unit, so no conversion formula is needed
		if (fromID == toID)
		{
			return null;
		}

		DirectionFormula fd1 = null;
		DirectionFormula fd2 = null;
		Vector vec = new Vector();

		// first piece: from the source unit to the reference unit
		FormulaData firstFormula = _connection.getUOMCache().getFormula(fromID, refID);
		// Same forward-then-inverse rule as getBiDirectionFormula, applied to the leg from the
		// source unit to the reference unit.
		if (firstFormula == null){
			// try the inverse direction
			firstFormula = _connection.getUOMCache().getFormula(refID, fromID);
			fd1 = new DirectionFormula(firstFormula, FormulaData.REVERSE);
		}
		else {
			fd1 = new DirectionFormula(firstFormula, FormulaData.FORWARD);
		}
		// A null inverse result still reaches this check, which throws before fd1 is added to the
		// vector.
		if (firstFormula == null) {
			throw new XDException("Unable to find conversion formula for "
					+ fromUOM.getName() + " to " + refUOM.getName());	
		}
		
		// second piece: from the reference unit to the destination unit
		FormulaData secondFormula = _connection.getUOMCache().getFormula(refID, toID);
		// Second leg, from the reference unit to the destination unit, with the same
		// forward-then-inverse rule.
		if (secondFormula == null){
			// try the inverse direction
			secondFormula = _connection.getUOMCache().getFormula(toID, refID);
			fd2 = new DirectionFormula(secondFormula, FormulaData.REVERSE);
		}
		else {
			fd2 = new DirectionFormula(secondFormula, FormulaData.FORWARD);
		}
		if (secondFormula == null) {
			throw new XDException("Unable to find conversion formula for "
					+ refUOM.getName() + " to " + toUOM.getName());
		}

		// now add vector elements for each formula, and add
		// direction
		vec.addElement(fd1);			

		vec.addElement(fd2);

		return vec;
	}

	private XDBaseConnectionImp _connection = null;
	private boolean _haveEntityGroups = false;
	private EntityGroupList _entityManager;
	private UnitService _unitService;
	private Hashtable _xduomFromID;
	private Hashtable _xduomFromNameAndSym;
	private Hashtable _formulaIDFromTwoIDs;
	private Hashtable _formulaDataFromID;
	private boolean _debug = false;

}
