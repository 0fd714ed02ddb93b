package unnamed; public class DayDetail {}
