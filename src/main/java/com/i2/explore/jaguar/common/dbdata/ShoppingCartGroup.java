package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The ShoppingCartGroup object.
 */

public class ShoppingCartGroup implements Serializable {

    /**
     * Creates a ShoppingCartGroup object.
     *
     * @param objId             shoppingCartGroup object id
     * @param classId           shoppingCartGroup class id
     * @param typeIndex         shoppingCartGroup type index
     * @param typeName          shoppingCartGroup type name
     * @param scCfgId           shoppingCartGroup shoppingCart configuration id
     * @param SCCfgName         shoppingCartGroup shoppingCart configuration name
     * @param pointerLabel      shoppingCartGroup pointer label
     * @param pointerName       shoppingCartGroup pointer name
     * @param pointerOwnerClassLabel shoppingCartGroup pointer owner class  name
     * @param catalogClass shoppingCartGroup catalog class
     */
    public ShoppingCartGroup(int objId,
                             int classId,
                             int typeIndex,
                             String typeName,
                             int scCfgId,
                             String SCCfgName,
                             String pointerLabel,
                             String pointerName,
                             String pointerOwnerClassLabel,String catalogClass) {

        // All fields are private and there are no setters, so every value is fixed at construction
        // and an instance does not change afterwards.
        _objId = objId;
        _classId = classId;
        _typeIndex = typeIndex;
        _typeName = typeName;
        _scCfgId = scCfgId;
        // The configuration id and name are stored independently. Nothing here checks that they
        // describe the same configuration.
        _SCCfgName = SCCfgName;
        _pointerLabel = pointerLabel;
        _pointerName = pointerName;
        _pointerOwnerClassLabel = pointerOwnerClassLabel;
        // The catalogClass argument is stored in _catelogClass and read back through
        // getCatelogClass(). toString() labels it catalogClass.
        _catelogClass = catalogClass;
    }

    /**
     * get shoppingCartGroup object id.
     *
     * @return int shoppingCartGroup object id
     */
    public int getId() {
        return _objId;
    }

    /**
     * get shoppingCartGroup class id.
     *
     * @return int shoppingCartGroup class id
     */
    public int getClassId() {
        return _classId;
    }

    /**
     * get shoppingCartGroup type index.
     *
     * @return int shoppingCartGroup type index
     */
    public int getTypeIndex() {
        return _typeIndex;
    }


    /**
     * get shoppingCartGroup configuration id.
     *
     * @return int  shoppingCartGroup configuration id
     */
    public int getSCConfigId() {
        // The "SCConfig" getters return the values the constructor received as scCfgId and
        // SCCfgName.
        return _scCfgId;
    }


    /**
     * get shoppingCartGroup configuration name.
     *
     * @return String  shoppingCartGroup configuration name
     */
    public String getSCConfigName() {
        return _SCCfgName;
    }


    /**
     * get shoppingCartGroup pointer label.
     *
     * @return String pointer label
     */
    public String getPointerLabel() {
        return _pointerLabel;
    }

    /**
     * get shoppingCartGroup pointer name.
     *
     * @return String pointer name
     */
    public String getPointerName() {
        return _pointerName;
    }

    /**
     * get Pointer Owner ClassLabel.
     *
     * @return String pointer Owner ClassLabel
     */
    public String getPointerOwnerClassLabel(){
        return _pointerOwnerClassLabel;
    }

    /**
     * get catelog Class.
     *
     * @return String catelog Class
     */
    public String getCatelogClass(){
        return _catelogClass;
    }


    /**
     * get typeName.
     *
     * @return String type name
     */
    public String getTypeName() {
        return _typeName;
    }

    /**
     * name : toString
     * return the obj information represent as String
     *
     * @return String
     */
    public String toString() {
        // This builds a one-line, comma-separated dump of every field, and null strings print as
        // "null". For example, objId 7, classId 3, typeIndex 0 and typeName "T" start as
        // "OBJ_ID=7, class_id=3, typeIndex=0,TypeName=T, scCfgId=". There is no space after the
        // comma before TypeName.
        StringBuffer toStrBuffer = new StringBuffer();
        toStrBuffer.append("OBJ_ID=").append(_objId);
        toStrBuffer.append(", class_id=").append(_classId);
        toStrBuffer.append(", typeIndex=").append(_typeIndex);
        toStrBuffer.append(",TypeName=").append(_typeName);
        toStrBuffer.append(", scCfgId=").append(_scCfgId);
        toStrBuffer.append(", scCfgName=").append(_SCCfgName);
        toStrBuffer.append(", pointerLabel=").append(_pointerLabel);
        toStrBuffer.append(", pointerName=").append(_pointerName);
        toStrBuffer.append(", pointerOwnerClassLabel =").append(_pointerOwnerClassLabel);
        toStrBuffer.append(", catalogClass=").append(_catelogClass);
        return toStrBuffer.toString();
    }

    /**shoppingCartGroup object id.*/
    private int _objId;
    /** shoppingCartGroup class id.*/
    private int _classId;
    /** shoppingCartGroup type index.*/
    private int _typeIndex;
    /** shoppingCartGroup type name.*/
    private String _typeName;
    /** shoppingCartGroup's shoppingCart configuration id.*/
    private int _scCfgId;
    /** shoppingCartGroup's shoppingCart configuration name.*/
    private String _SCCfgName = null;
    /** shoppingCartGroup pointer label.*/
    private String _pointerLabel = null;
    /** shoppingCartGroup pointer's name.*/
    private String _pointerName = null;
    /** shoppingCartGroup pointer's owner class label.*/
    private String _pointerOwnerClassLabel = null;
    /** shoppingCartGroup catalog class.*/
    private String _catelogClass = null;

}
