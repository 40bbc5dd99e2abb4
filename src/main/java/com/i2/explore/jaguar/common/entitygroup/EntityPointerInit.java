package com.i2.explore.jaguar.common.entitygroup;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.ServerLog;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.serveriface.DataLoadException;

//////////////////////////////////////////////////////////////////////////////
/** A parameter block for member initializers that set the index/pointer members
*/

class EntityPointerInit implements EntityMemberInit {
  ///////////////////////////////////////////////////////////////////////////

  public EntityPointerInit(EntitySourcePointer pointerSource) {
    _pointerSource = pointerSource;
  }

  ///////////////////////////////////////////////////////////////////////////
  /** Create the value for an index/pointer member
    @param entityGroups set of entity groups in the repository
    @param memberOwner entity that owns pointer member
    @return entity that will be the value of this pointer member
  */

  public Object createMember(EntityGroupList entityGroups, Entity memberOwner)
                    throws EntityGroupSetupException,
                           DataLoadException {

    try {
      EntityGroup sourceGroup = _pointerSource._sourceEntityGroup;
      Integer     fk = (Integer) memberOwner.getMember(_pointerSource._sourceMember);

      EntitySearch ptrSearch = new EntitySearch(sourceGroup.getPrimaryKeyMember()._keyMembers[0], fk);

      Entity referent = sourceGroup.findEntity(ptrSearch);

      if (ServerLog._show._entity) {
        ServerLog.info("Trying to resolve pointer to " + sourceGroup.getName() + "#" + fk);
        ServerLog.info("  found: " + referent);
      }

      return referent;
    }
    catch (Members.MemberException e) {
      throw new EntityGroup.EntityConversionException(memberOwner, e);
    }
  }

  ///////////////////////////////////////////////////////////////////////////

  private EntitySourcePointer _pointerSource = null;
}
