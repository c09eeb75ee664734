/*
 * Ties the mask to the sheet: whenever the mask starts hiding, the whole sheet is dismissed.
 */
package com.selbezo.app.widget.actionsheet;

class SheetMaskListener implements MaskListener {
    final ActionSheet sheet;

    SheetMaskListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
        sheet.dismiss();
    }
}
