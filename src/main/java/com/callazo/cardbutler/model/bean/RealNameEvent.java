/*
 * Wraps one IsCertification, and the no-argument constructor leaves isCertification null.
 */
package com.callazo.cardbutler.model.bean;

public class RealNameEvent {

	public RealNameEvent(){
		
	}
	
	public IsCertification isCertification;
	public RealNameEvent(IsCertification isCertification){
		this.isCertification = isCertification;
	}
	
}
