/*
 * Holds one comic page's image address, pixel size, page number and text, plus the reading
 * activity it belongs to.
 */
package com.duowan.groundhog.mctools.activity.caricature;

class CaricaturePage
{
	public int height;

	public String imageUrl;

	public int pageNumber;

	public int width;
	
	public String description;
	
	final CaricatureReadActivity activity;

	CaricaturePage(CaricatureReadActivity activity)
    {
        this.activity = activity;
    }
}
