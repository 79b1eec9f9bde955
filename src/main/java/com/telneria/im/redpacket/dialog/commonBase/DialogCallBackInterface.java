/*
 * Declares no methods; an empty interface in this dialog package.
 */
package com.telneria.im.redpacket.dialog.commonBase;

public interface DialogCallBackInterface {

}
