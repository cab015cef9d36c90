/*
 * Empty Serializable type with no fields, used as SendMessage's messageCoverList element type.
 */
package com.quarero.jmc.core.model.entity.sedToCar;

import java.io.Serializable;

public class MessageCoverList implements Serializable{
}
