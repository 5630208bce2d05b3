package edu.dalremex.common.idp.objects;

import java.util.Date;

/**
 * value object that will hold the queue values for passing.
 *
 */
public class Queue {
	/** defines the id. */
	private String id;

	/** holds the csm id value. */
	private String csmId;
	
	/** holds source application name. */
	private String sourceAppName;
	
	/** holds target application name. */
	private String targetAppName;
	
	/** holds the in use value. */
	private String inUse;
	
	/** Holds the no of try count. */
	private Integer noOfTries = 0;
	
	/** holds the update date. */
	private Date updateDate;
	
	/** holds the error message if any. */
	private String errMsg;
	
	/** holds boolean to delete or not. */
	private boolean isToDelete = true;

	/**
	 * 
	 * @return csmId
	 */
	public String getCsmId() {
		return csmId;
	}

	/**
	 * sets the csm id.
	 * @param csmId
	 */
	public void setCsmId(String csmId) {
		this.csmId = csmId;
	}

	/**
	 * 
	 * @return error message
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * sets the err message.
	 * @param errMsg
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * sets the id.
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return in use value.
	 */
	public String getInUse() {
		return inUse;
	}

	/**
	 * sets the in use value.
	 * @param inUse
	 */
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	/**
	 * 
	 * @return no of tries.
	 */
	public Integer getNoOfTries() {
		// Returns null if setNoOfTries was given null; otherwise it starts at 0.
		return noOfTries;
	}

	/**
	 * sets the no of tries.
	 * @param noOfTries
	 */
	public void setNoOfTries(Integer noOfTries) {
		this.noOfTries = noOfTries;
	}

	/**
	 * 
	 * @return source application name.
	 */
	public String getSourceAppName() {
		return sourceAppName;
	}

	/**
	 * sets the source application name.
	 * @param sourceAppName
	 */
	public void setSourceAppName(String sourceAppName) {
		this.sourceAppName = sourceAppName;
	}

	/**
	 * 
	 * @return update date.
	 */
	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * sets the update date.
	 * @param updateDate
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * to validate the queue object.
	 * @return true if csm id, id and source application name are all set
	 */
	public boolean validate() {
		boolean constraints = false;

		// Null and empty both fail, but whitespace-only values pass, and targetAppName is not
		// checked. For example, csmId "7", id "" and sourceAppName "app" give false.
		if (this.csmId != null && this.id != null && this.sourceAppName != null
				&& !"".equals(this.csmId) && !"".equals(this.id)
				&& !"".equals(this.sourceAppName)) {

			constraints = true;
		}

		return constraints;
	}

	/**
	 * 
	 * @return target application name.
	 */
	public String getTargetAppName() {
		return targetAppName;
	}

	/**
	 * sets the target application name.
	 * @param targetAppName
	 */
	public void setTargetAppName(String targetAppName) {
		this.targetAppName = targetAppName;
	}

	/**
	 * 
	 * @return to delete value.
	 */
	public boolean isToDelete() {
		// A new Queue reports true until setToDelete(false) is called.
		return isToDelete;
	}

	/**
	 * sets to delete value.
	 * @param isToDelete
	 */
	public void setToDelete(boolean isToDelete) {
		this.isToDelete = isToDelete;
	}
}
