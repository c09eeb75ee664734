package com.selbezo.netapi;

/**
 * One entry from getProductList. toString lists every field for logging.
 */
public class PayApi$Product
{
  public String descn;
  public int hebi;
  public int id;
  public String link;
  public String name;
  public String formattedDescn;
  public String formattedTag;
  
  /**
   * Fills formattedDescn from descn the first time; subclasses split their own text.
   */
  public PayApi$Product format()
  {
    if (this.formattedDescn == null) {
      this.formattedDescn = this.descn;
    }
    return this;
  }

  @Override
  public String toString()
  {
    return "Product {" + " id:" + this.id + ", name:" + this.name + ", hebi:" + this.hebi + ", descn:" + this.descn + ", link:" + this.link + " }";
  }
}
