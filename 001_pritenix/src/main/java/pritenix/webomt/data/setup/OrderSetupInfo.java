package pritenix.webomt.data.setup;

/**
 * Class used to store Order Setups
 *
 */

public class OrderSetupInfo extends CommonSetupInfo
{
  //Variables
  //Device independent values
  private long OrderFilter;
  
  //getters
  //Device independent getters
  public long getOrderFilter()
  {
    // Defaults to 0 until setOrderFilter is called.
    return OrderFilter;
  }
  
  //setters
  //Device independent setters
  public void setOrderFilter(long OrderFilter)
  {
    this.OrderFilter = OrderFilter;
  }
  
}
