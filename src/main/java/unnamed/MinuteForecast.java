package unnamed; public class MinuteForecast {}
