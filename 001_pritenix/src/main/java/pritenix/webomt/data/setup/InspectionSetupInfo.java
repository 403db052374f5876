package pritenix.webomt.data.setup;

/**
 * Class used to store Inspection setups
 *
 */

public class InspectionSetupInfo extends CommonSetupInfo
{
  //Variables
  //Device independent values
  private boolean Event;
  private String[] Choices;
  
  //getters
  //Device independent getters
  public boolean isEvent()
  {
    return Event;
  }  
  
  /**
   * The getter and setter pass the array reference without copying it.
   */
  public String[] getChoices()
  {
    return Choices;
  }
  
  //setters
  //Device independent setters
  public void setEvent(boolean Event)
  {
    this.Event = Event;
  }
 
  public void setChoices(String[] Choices)
  {
    this.Choices = Choices;
  }
 
}
