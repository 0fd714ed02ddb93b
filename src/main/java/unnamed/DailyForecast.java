package unnamed; public class DailyForecast {}
