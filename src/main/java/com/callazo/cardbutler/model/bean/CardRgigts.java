package com.callazo.cardbutler.model.bean;

import java.io.Serializable;

/*
* 信用卡权益
*/

public class CardRgigts implements Serializable {

}
